/*
 * Saves a DataObjectCatalog using string parameters; any failure propagates as Exception.
 */
package com.velvora.mobile.webservice.datawindow;

import java.util.HashMap;

public interface SaveAction {
	public void saveObject(DataObjectCatalog datawindow,HashMap<String,String>param)throws Exception;
}
