/*
 * Stand-in for the runtime's business-object layer (not the real runtime): the object class
 * jbo.<package>.<NAME> stands for table NAME of database als, or, where there is no such table, for
 * objects that take whatever attributes are set.
 */
package com.velvora.are.jbo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JBOFactory {
	private static final Map<String, BizObjectManager> managers = new ConcurrentHashMap<String, BizObjectManager>();

	public static BizObjectManager getBizObjectManager(String className) throws JBOException {
		BizObjectManager manager = managers.get(className);
		if (manager == null) {
			manager = new BizObjectManager(className);
			managers.put(className, manager);
		}
		return manager;
	}
}
