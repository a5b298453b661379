/*
 * Stand-in for the runtime's JSONValue (not the real runtime), on json-simple: parsed objects and
 * arrays are this package's JSONObject and JSONArray.
 */
package com.velvora.awe.util.json;

import java.util.List;
import java.util.Map;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class JSONValue {
	private static final ContainerFactory containers = new ContainerFactory() {
		public Map createObjectContainer() {
			return new JSONObject();
		}

		public List creatArrayContainer() {
			return new JSONArray();
		}
	};

	/** The value of the text, or null where it is not JSON. */
	public static Object parse(String text) {
		try {
			return new JSONParser().parse(text, containers);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String toJSONString(Object value) {
		return org.json.simple.JSONValue.toJSONString(value);
	}
}
