/*
 * Stand-in for the runtime's BizObjectKey (not the real runtime): the primary-key attributes of an
 * object class, to be filled in and looked up.
 */
package com.velvora.are.jbo;

import com.velvora.are.lang.DataElement;

public class BizObjectKey {
	private final DataElement[] attributes;

	BizObjectKey(DataElement[] attributes) {
		this.attributes = attributes;
	}

	public DataElement[] getAttributes() {
		return attributes;
	}
}
