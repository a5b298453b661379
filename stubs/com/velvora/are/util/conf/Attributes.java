/*
 * Stand-in for the runtime's attribute list of a configuration Node (not the real runtime).
 */
package com.velvora.are.util.conf;

import com.velvora.are.lang.DataElement;

import java.util.ArrayList;
import java.util.List;

public class Attributes {
	private final List<DataElement> list = new ArrayList<DataElement>();

	public int indexOf(String name) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getName().equals(name)) return i;
		}
		return -1;
	}

	/** The attribute of that name, or null. */
	public DataElement getAttribute(String name) {
		int i = indexOf(name);
		return i < 0 ? null : list.get(i);
	}

	public DataElement getAttribute(int index) {
		return list.get(index);
	}

	/** Sets the attribute, adding it when the element has none of that name. */
	public void addAttribute(String name, String value) {
		int i = indexOf(name);
		if (i < 0) list.add(new DataElement(name, value));
		else list.get(i).setValue(value);
	}

	List<DataElement> list() {
		return list;
	}
}
