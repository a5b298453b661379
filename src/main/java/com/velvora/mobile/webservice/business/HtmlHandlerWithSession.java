/*
 * Adapts a subclass's createResponse to the handler contract. The request is cast to BizObject
 * when it is set, and execute stores the returned string as the response. It then reports SUCCESS,
 * or the exception's error code.
 */
package com.velvora.mobile.webservice.business;

import com.velvora.are.jbo.BizObject;
import com.velvora.mobile.webservice.imp.SessionBusinessHandler;

import java.util.Properties;

public abstract class HtmlHandlerWithSession extends SessionBusinessHandler {

	private String businessResponse;

	private BizObject businessRequest;

	public abstract String createResponse(BizObject businessObject,Properties inputs) throws HandlerException;

	@Override
	public String execute(Properties inputs) {
		try {
			this.businessResponse = this.createResponse(businessRequest,inputs);
			return "SUCCESS";
		} catch (HandlerException e) {
			// The assignment above never ran, so any earlier response stays readable.
			return e.getErrorCode();
		}
	}

	@Override
	public void setRequestBusinessObject(Object requestBusinessObject) {
		// A null is stored as is; any non-BizObject throws ClassCastException.
		this.businessRequest = (BizObject) requestBusinessObject;
	}

	@Override
	public Object getResponseBusinessObject() {
		return this.businessResponse;
	}

}
