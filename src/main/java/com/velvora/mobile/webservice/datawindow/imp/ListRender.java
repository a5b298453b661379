package com.velvora.mobile.webservice.datawindow.imp;

import com.velvora.mobile.webservice.datawindow.DataObjectCatalog;
import com.velvora.mobile.webservice.datawindow.DataObjectRender;

public class ListRender implements DataObjectRender {

	@Override
	public String render(DataObjectCatalog catalog) {
		// Returns null for every catalog; no list markup is produced.
		return null;
	}

}
