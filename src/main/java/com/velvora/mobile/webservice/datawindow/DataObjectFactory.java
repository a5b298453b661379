/*
 * Abstract factory for the model builder, save action and renderer; getFactory picks the concrete
 * factory by name.
 */
package com.velvora.mobile.webservice.datawindow;

import com.velvora.mobile.webservice.datawindow.imp.DefaultDataObjectFactory;
import com.velvora.mobile.webservice.ow.imp.DataObjectFactoryNew;

public abstract class DataObjectFactory {
	public final static String DATAWINDOW = "datawindow";
	public final static String OBJECTWINDOW = "objectwindow";

	public static DataObjectFactory getFactory(String datawindow) {
		// Only objectwindow selects DataObjectFactoryNew; any other name, including datawindow,
		// gets the default, and null throws NullPointerException.
		if (datawindow.equals(DataObjectFactory.OBJECTWINDOW)) {
			return new DataObjectFactoryNew();
		} else {
			return new DefaultDataObjectFactory();
		}
	}

	public abstract DataObjectModelBuilder createModelBuilder();

	public abstract SaveAction createSaveModel();

	public abstract DataObjectRender createRender();
}
