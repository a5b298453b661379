/*
 * Stand-in for the runtime's BizObjectClass (not the real runtime): the package and the name of an
 * object class.
 */
package com.velvora.are.jbo;

public class BizObjectClass {
	private final String packageName;
	private final String name;

	BizObjectClass(String className) {
		int dot = className.lastIndexOf('.');
		this.packageName = dot < 0 ? "" : className.substring(0, dot);
		this.name = className.substring(dot + 1);
	}

	public String getPackageName() {
		return packageName;
	}

	public String getName() {
		return name;
	}
}
