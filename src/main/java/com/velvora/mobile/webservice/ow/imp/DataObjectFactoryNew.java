/*
 * Plugs this package's types into the default factory: model builders become
 * DataObjectModelBuilderNew and save actions become JBOSaveAction, while everything else is
 * inherited.
 */
package com.velvora.mobile.webservice.ow.imp;

import com.velvora.mobile.webservice.datawindow.DataObjectModelBuilder;
import com.velvora.mobile.webservice.datawindow.SaveAction;
import com.velvora.mobile.webservice.datawindow.imp.DefaultDataObjectFactory;

public class DataObjectFactoryNew extends DefaultDataObjectFactory{
	
	public DataObjectModelBuilder createModelBuilder() {
		return new DataObjectModelBuilderNew();
	}
	
	@Override
	public SaveAction createSaveModel() {
		return new JBOSaveAction();
	}
	
}
