/*
 * A caller sets the request object, runs execute with the inputs to get a status string, then
 * reads the response object.
 */
package com.velvora.mobile.webservice.business;

import com.velvora.mobile.webservice.RunStateFlag;

import java.util.Properties;

public interface BusinessHandler extends RunStateFlag{

	public abstract String execute(Properties inputs);

	public abstract void setRequestBusinessObject(Object requestBusinessObject);

	public abstract Object getResponseBusinessObject();

}
