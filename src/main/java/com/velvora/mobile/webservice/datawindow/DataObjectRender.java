package com.velvora.mobile.webservice.datawindow;

/**
 * Turns a DataObjectCatalog into a single string.
 */
public interface DataObjectRender {
	public String render(DataObjectCatalog catalog);
}
