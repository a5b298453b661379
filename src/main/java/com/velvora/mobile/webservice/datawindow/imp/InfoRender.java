/*
 * Builds a self-contained XHTML page that shows one record's columns as labelled title/value
 * items. render starts with the head from getPageHead, then either hands off to groupCatalog,
 * which draws one box per group named in the catalog's group info, or draws a single box headed by
 * tilte holding every visible column in catalog order, and finally closes the body and html tags.
 * Each value is read from its column, translated through EditSourceHelp when the column has an
 * edit source, and passed through escapeHtml. The head string and the default title are stored in
 * instance fields once set, so later renders on the same instance reuse them.
 */
package com.velvora.mobile.webservice.datawindow.imp;

import com.velvora.are.ARE;
import com.velvora.mobile.webservice.datawindow.DataObjectCatalog;
import com.velvora.mobile.webservice.datawindow.DataObjectLibrary;
import com.velvora.mobile.webservice.datawindow.DataObjectRender;
import com.velvora.mobile.webservice.datawindow.EditSourceHelp;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class InfoRender implements DataObjectRender {

	/**
	 * Complete page head up to and including the opening body tag; a value set from outside
	 * replaces the built-in head as a whole, so it must open html, head and body itself, because
	 * render only closes them.
	 */
	private String cssStyle ;

	public String getCssStyle() {
		return cssStyle;
	}

	public void setCssStyle(String cssStyle) {
		this.cssStyle = cssStyle;
	}
	/**
	 * Heading of the single box in the ungrouped layout; grouped layouts use their group names
	 * instead.
	 */
	private String tilte;

	public String getTilte() {
		return tilte;
	}

	public void setTilte(String tilte) {
		this.tilte = tilte;
	}

	@Override
	public String render(DataObjectCatalog catalog) {
		StringBuffer sb = new StringBuffer();
		sb.append(getPageHead());
		// The default is written back to the field, so it stays for later renders on this
		// instance.
		if(this.tilte==null) tilte = "Title";
		// Any group entry switches to grouped boxes, and then columns not named in some group are
		// not shown at all.
		if(!catalog.getGroupInfo().isEmpty()){
			this.groupCatalog(catalog, sb);
		}else{
			List<DataObjectLibrary> librarys = catalog.getLibrarys();
			sb.append("<div class=\"round\"><h1>"+ tilte+ "</h1><ul>");
			for(int i=0;i<librarys.size();i++){
				// 添加列标头和值在一行
				DataObjectLibrary library = librarys.get(i);
				// Only columns whose visibility flag is exactly "1" are shown; any other value,
				// including empty, skips the column.
				if(!library.getColVisable().equals("1"))continue;
				String title = "";
				// The label keeps only the first 10 characters, so a 14-character header shows its
				// first 10, while the full header stays in the span's title attribute as hover
				// text.
				if(library.getColHeader().length()>10){
					title =library.getColHeader().substring(0, 10);
				}else{
					title = library.getColHeader();
				}
				// A unit beginning with "<" is cleared on the library object itself, so the change
				// persists for anything that reads the catalog afterwards.
				if(library.getColUnit().startsWith("<")){
					library.setColUnit("");
				}
				String value = "";
				if(library.getValue()!=null){
					value = library.getValue().toString();
				}
				// 数值处理
				if(library.getColType().equals("Number")){
					NumberFormat nf = NumberFormat.getNumberInstance();
					// At least three fraction digits plus the locale's grouping turn "1234.5" into
					// "1,234.500" in an English locale; a non-numeric text makes Double.valueOf
					// throw, and that is not caught here.
					nf.setMinimumFractionDigits(3);
					if(null != value && !"".equals(value)){
						value = nf.format(Double.valueOf(value));
					}
					
				}
				// 通过编码取值范围
				if(!library.getColEditSourceType().equals("")&&!library.getColEditSource().equals("")){
					// If translation fails, the error is logged with the column name and the
					// untranslated value is shown.
					try{
						value = EditSourceHelp.getItemName(library.getColEditSourceType(),library.getColEditSource(),value);
					}catch(Exception ex){
						ex.printStackTrace();
						ARE.getLog().error(library.getColName()+"取值范围获取失败");
					}
				}
				// Escaping runs after translation so that raw values and item names from the edit
				// source are both shown as text.
				value = escapeHtml(value);
				String item = "";
				// 判断是否强制单行展示所有内容
				if(catalog.getForceSingleLine().equals("YES")){
					// Forced single line or a span of "12" gives the item full width; otherwise
					// the stylesheet's 50% li width puts two items on each row.
					item = "<li style=\"width:100%\"><span class=\"title\" title=\""+ library.getColHeader()+"\">"+title+"</span>"+value+library.getColUnit()+"</li>";
				}else if(library.getColSpan().equals("12")){
					item = "<li style=\"width:100%\"><span class=\"title\" title=\""+ library.getColHeader()+"\">"+title+"</span>"+value+library.getColUnit()+"</li>";
				}else{
					item = "<li><span class=\"title\" title=\""+ library.getColHeader()+"\">"+title+"</span>"+value+library.getColUnit()+"</li>";
				}
				
				sb.append(item);
			}
			sb.append("</ul></div>");
		}
		
		
		
		sb.append("</body></html>");
		return  sb.toString();
	}

	/**
	 * 页面头部：样式表以及html、head、body的开始标记
	 */
	protected String getPageHead() {
		// Built only on the first call; afterwards the stored cssStyle is returned as is.
		if(cssStyle==null){
			StringBuffer css = new StringBuffer();
			css.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
			css.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">");
			css.append("<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\" />");
			css.append("<title>Title</title><style type=\"text/css\">");
			css.append("body {");
			css.append("\tmargin:10 auto;");
			css.append("\tpadding:0px;");
			css.append("\tfont-size: 12px;");
			css.append("\tcolor: #333;");
			css.append("\tline-height:24px;");
			css.append("\ttext-align:left;");
			css.append("\tfont-family:\"微软雅黑\";");
			css.append("}");
			css.append("h1 { width:99.2%;  border: 1px solid #dedede;  -moz-border-radius: 5px 5px 0px 0px; -webkit-border-radius: 5px 5px 0px 0px; border-radius:5px 5px 0px 0px ;background:#e0e1e4; \tcolor:#000; font-size:14px;\tpadding-left:10px;\tmargin:0px  auto;}");
			css.append(".round{padding-bottom:22px; width:100%; border: 1px solid #dedede; -moz-border-radius: 10px;-webkit-border-radius: 10px;    border-radius:10px;\tfloat:left; margin-top:5px; background:#ffffff;}");
			css.append("ul{width:100%; margin:10 auto; list-style:none; padding:0px;}");
			css.append("li{ float:left;width:50%; line-height:26px;border-bottom:1px dotted #ccc;}");
			css.append("li .title{font-weight:bold; padding-left:10px;width:200px; display:inline-block}");
			css.append("</style></head>");
			css.append("<body>");
			cssStyle = css.toString();
		}
		return cssStyle;
	}

	/**
	 * 分组显示
	 * @param catalog
	 * @param sb
	 */
	protected void groupCatalog(DataObjectCatalog catalog , StringBuffer sb){
		// Each entry maps a group title to a comma-separated list of column names, and the map's
		// insertion order fixes the order of the boxes.
		LinkedHashMap<String,String> groupMap = catalog.getGroupInfo();
		Iterator iterator = groupMap.keySet().iterator();
		// Runs once per key, taking the next key from the iterator each time.
		for(int i=0;i<groupMap.size();i++){
			//获取分组标题
			String groupTitle = (String)iterator.next();
			// Names are matched exactly, with no trimming: "a, b" yields " b", which matches no
			// column and is skipped.
			String[] libraryName = groupMap.get(groupTitle).split(",");
			sb.append("<div class=\"round\"><h1>"+ groupTitle+ "</h1><ul>");
			for(int j=0;j<libraryName.length;j++){
				// 添加列标头和值在一行
				DataObjectLibrary library = getLibrary(catalog,libraryName[j]);
				// 目录中没有的列不显示
				if(library == null || !library.getColVisable().equals("1"))continue;
				String title = "";
				if(library.getColHeader().length()>10){
					title =library.getColHeader().substring(0, 10);
				}else{
					title = library.getColHeader();
				}
				if(library.getColUnit().startsWith("<")){
					library.setColUnit("");
				}
				// Unlike the ungrouped branch, values here get no number formatting, and a failing
				// edit source lookup is not caught, so its exception leaves render.
				String value = "";
				if(library.getValue()!=null){
					value = library.getValue().toString();
				}
				// 通过编码取值范围
				if(!library.getColEditSourceType().equals("")&&!library.getColEditSource().equals("")){
					value = EditSourceHelp.getItemName(library.getColEditSourceType(),library.getColEditSource(),value);
				}
				value = escapeHtml(value);
				String item = "";
				// 判断是否强制单行展示所有内容
				if(catalog.getForceSingleLine().equals("YES")){
					item = "<li style=\"width:100%\"><span class=\"title\" title=\""+ library.getColHeader()+"\">"+title+"</span>"+value+library.getColUnit()+"</li>";
				}else if(library.getColSpan().equals("12")){
					item = "<li style=\"width:100%\"><span class=\"title\" title=\""+ library.getColHeader()+"\">"+title+"</span>"+value+library.getColUnit()+"</li>";
				}else{
					item = "<li><span class=\"title\" title=\""+ library.getColHeader()+"\">"+title+"</span>"+value+library.getColUnit()+"</li>";
				}
				
				sb.append(item);
			}
			sb.append("</ul></div>");
		}
		
	}
	
	/**
	 * Linear search by column name that returns the first match, or null when none matches, which
	 * groupCatalog treats as a column to skip.
	 */
	protected DataObjectLibrary getLibrary(DataObjectCatalog catalog,String colName){
		for(int i=0;i<catalog.getLibrarys().size();i++){
			if(catalog.getLibrarys().get(i).getColName().equals(colName)){ 
				return catalog.getLibrarys().get(i);
			}
		}
		return null;
	}

	/**
	 * Replaces the five HTML-special characters with entities, so a<b & "c" becomes a&lt;b &amp;
	 * &quot;c&quot;; null passes through as null.
	 */
	protected static String escapeHtml(String s){
		if(s==null) return null;
		StringBuilder out = new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			switch(c){
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
}
