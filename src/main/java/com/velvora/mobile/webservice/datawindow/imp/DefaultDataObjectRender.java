/*
 * Chooses the output form for a catalog: page type "info", in any letter case, goes to InfoRender,
 * and every other value, null included, goes to ListRender.
 */
package com.velvora.mobile.webservice.datawindow.imp;

import com.velvora.mobile.webservice.datawindow.DataObjectCatalog;
import com.velvora.mobile.webservice.datawindow.DataObjectRender;

public class DefaultDataObjectRender implements DataObjectRender {
	@Override
	public String render(DataObjectCatalog catalog) {
		if("info".equalsIgnoreCase(catalog.getPageType())){//模型为表单时候
			return new InfoRender().render(catalog);
		}else{
			return new ListRender().render(catalog);
		}
	}

}
