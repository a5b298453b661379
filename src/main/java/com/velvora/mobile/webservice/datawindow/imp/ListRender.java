/*
 * Renders the catalog as a two-row HTML table instead of InfoRender's boxes, reusing its page head
 * and escapeHtml while ignoring any group info.
 */
package com.velvora.mobile.webservice.datawindow.imp;

import com.velvora.mobile.webservice.datawindow.DataObjectCatalog;
import com.velvora.mobile.webservice.datawindow.DataObjectLibrary;
import com.velvora.mobile.webservice.datawindow.EditSourceHelp;

public class ListRender extends InfoRender {

	@Override
	public String render(DataObjectCatalog catalog) {
		// Same page head as InfoRender, then one table: the headers of the visible columns over
		// their values, codes translated and escaped.
		StringBuffer headers = new StringBuffer("<tr>");
		StringBuffer values = new StringBuffer("<tr>");
		for(DataObjectLibrary library : catalog.getLibrarys()){
			// Putting the constant first skips a column whose visibility flag is null instead of
			// throwing.
			if(!"1".equals(library.getColVisable())) continue;
			String value = library.getValue()==null ? "" : library.getValue().toString();
			if(!"".equals(library.getColEditSourceType()) && !"".equals(library.getColEditSource())){
				value = EditSourceHelp.getItemName(library.getColEditSourceType(),library.getColEditSource(),value);
			}
			// Headers are written as they are, values get no number formatting, and translation
			// errors propagate to the caller.
			headers.append("<th>"+library.getColHeader()+"</th>");
			values.append("<td>"+escapeHtml(value)+"</td>");
		}
		return getPageHead()+"<table>"+headers+"</tr>"+values+"</tr></table></body></html>";
	}

}
