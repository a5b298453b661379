/*
 * Builds a DataObjectCatalog for a doNo and fills a catalog from a string map.
 */
package com.velvora.mobile.webservice.datawindow;

import java.util.Hashtable;

public interface DataObjectModelBuilder {
	public DataObjectCatalog createDataObjectModel(String doNo);

	public void setValues(DataObjectCatalog catalog, Hashtable<String, String> values);
}
