/*
 * Supplies the default parts of the data-window pipeline: a builder that loads and fills the
 * model, a renderer that turns it into output, and an SQL save action. Each call returns a new
 * instance, so any state a builder keeps belongs only to the caller that asked for it.
 */
package com.velvora.mobile.webservice.datawindow.imp;

import com.velvora.mobile.webservice.datawindow.DataObjectFactory;
import com.velvora.mobile.webservice.datawindow.DataObjectModelBuilder;
import com.velvora.mobile.webservice.datawindow.DataObjectRender;
import com.velvora.mobile.webservice.datawindow.SaveAction;

public class DefaultDataObjectFactory extends DataObjectFactory {
	/* (non-Javadoc)
	 * @see com.velvora.mobile.webservice.datawindow.DataObjectFactory#createModelBuilder()
	 */
	@Override
	public DataObjectModelBuilder createModelBuilder() {
		return new DefaultDataObjectModelBuilder();
	}

	/* (non-Javadoc)
	 * @see com.velvora.mobile.webservice.datawindow.DataObjectFactory#createRender()
	 */
	@Override
	public DataObjectRender createRender() {
		return new DefaultDataObjectRender();
	}

	/**
	 * 数据保存
	 */
	@Override
	public SaveAction createSaveModel() {
		return new SqlSaveAction();
	}
}
