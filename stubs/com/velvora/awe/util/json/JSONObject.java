/*
 * Stand-in for the runtime's JSONObject (not the real runtime), on json-simple.
 */
package com.velvora.awe.util.json;

public class JSONObject extends org.json.simple.JSONObject {
	private static final long serialVersionUID = 1L;
}
