/*
 * Stand-in for the runtime's BizObject (not the real runtime): one object of a class, its attributes
 * found without regard to case and held as text.
 */
package com.velvora.are.jbo;

import com.velvora.are.lang.DataElement;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BizObject {
	private final BizObjectManager manager;
	private final Map<String, DataElement> attributes = new LinkedHashMap<String, DataElement>();
	/** Read from the table, so that saving it updates the row. */
	boolean loaded;

	BizObject(BizObjectManager manager, List<String> columns) {
		this.manager = manager;
		for (String column : columns) {
			attributes.put(column.toUpperCase(), new DataElement(column, null));
		}
	}

	public BizObjectClass getBizObjectClass() {
		return manager.getBizObjectClass();
	}

	/**
	 * The attribute of that name; for a class with a table, null where the table has no such
	 * column, otherwise an empty attribute where none was set.
	 */
	public DataElement getAttribute(String name) {
		DataElement attribute = attributes.get(name.toUpperCase());
		if (attribute == null && !manager.hasTable()) return new DataElement(name, null);
		return attribute;
	}

	public DataElement getAttribute(int index) {
		return getAttributes()[index];
	}

	public int getAttributeNumber() {
		return attributes.size();
	}

	public DataElement[] getAttributes() {
		return attributes.values().toArray(new DataElement[0]);
	}

	public void setAttributeValue(String name, Object value) throws JBOException {
		DataElement attribute = attributes.get(name.toUpperCase());
		if (attribute != null) {
			attribute.setValue(value);
		} else if (manager.hasTable()) {
			throw new JBOException(getBizObjectClass().getName() + " has no attribute " + name);
		} else {
			attributes.put(name.toUpperCase(), new DataElement(name, value));
		}
	}

	/** Sets each entry of the map, leaving out names that the class's table has no column for. */
	public void setAttributesValue(Map<?, ?> values) throws JBOException {
		if (values == null) return;
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			String name = entry.getKey().toString();
			if (!manager.hasTable() || attributes.containsKey(name.toUpperCase())) setAttributeValue(name, entry.getValue());
		}
	}
}
