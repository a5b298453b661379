/*
 * Stand-in for the runtime's DataElement (not the real runtime): a named value, held as text.
 */
package com.velvora.are.lang;

public class DataElement {
	private final String name;
	private String value;

	public DataElement(String name, Object value) {
		this.name = name;
		setValue(value);
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public String getString() {
		return value;
	}

	public boolean isNull() {
		return value == null;
	}

	public void setValue(Object value) {
		this.value = value == null ? null : value.toString();
	}
}
