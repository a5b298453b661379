/*
 * Stand-in for the upload library's Request (not the real library): the form fields of a multipart
 * request.
 */
package com.jspsmart.upload;

import java.util.HashMap;
import java.util.Map;

public class Request {
	private final Map<String, String> parameters = new HashMap<String, String>();

	void putParameter(String name, String value) {
		parameters.putIfAbsent(name, value);
	}

	/** The first value of the field, or null. */
	public String getParameter(String name) {
		return parameters.get(name);
	}
}
