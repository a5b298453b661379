/*
 * Checked exception carrying an error code; the handlers' execute methods catch it and return that
 * code instead of SUCCESS.
 */
package com.velvora.mobile.webservice.business;

public class HandlerException extends Exception {

	private String errorCode;

	/**
	 * No message is set, so getMessage returns null.
	 */
	public HandlerException(String errorCode) {
		this.errorCode = errorCode;
	}

	public HandlerException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

}
