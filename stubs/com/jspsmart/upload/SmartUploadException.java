/*
 * Stand-in for the upload library's SmartUploadException (not the real library).
 */
package com.jspsmart.upload;

public class SmartUploadException extends Exception {
	private static final long serialVersionUID = 1L;

	public SmartUploadException(String message) {
		super(message);
	}

	public SmartUploadException(String message, Throwable cause) {
		super(message, cause);
	}
}
