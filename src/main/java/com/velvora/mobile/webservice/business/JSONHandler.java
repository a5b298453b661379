/*
 * Same flow as the other handlers, but with a JSONObject request. execute hands the request to
 * createResponse, keeps whatever object it returns, and answers SUCCESS or the HandlerException's
 * error code.
 */
package com.velvora.mobile.webservice.business;

import com.velvora.awe.util.json.JSONObject;
import com.velvora.mobile.webservice.imp.SessionBusinessHandler;

import java.util.Properties;

public abstract class JSONHandler extends SessionBusinessHandler {
	private Object businessResponse;
	
	protected JSONObject businessRequest;

	public abstract Object createResponse(JSONObject businessObject,Properties inputs) throws HandlerException;

	@Override
	public String execute(Properties inputs) {
		try {
			businessResponse = createResponse(businessRequest,inputs);
			return "SUCCESS";
		} catch (HandlerException e) {
			return e.getErrorCode();
		}
	}

	@Override
	public void setRequestBusinessObject(Object requestBusinessObject) {
		// A null is ignored, so the earlier request stays; a non-JSONObject value fails the cast.
		if (null != requestBusinessObject) {
			this.businessRequest = (JSONObject) requestBusinessObject;
		}
	}

	@Override
	public Object getResponseBusinessObject() {
		return this.businessResponse;
	}

}
