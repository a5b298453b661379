/*
 * Stand-in for the runtime's JSONArray (not the real runtime), on json-simple.
 */
package com.velvora.awe.util.json;

public class JSONArray extends org.json.simple.JSONArray {
	private static final long serialVersionUID = 1L;
}
