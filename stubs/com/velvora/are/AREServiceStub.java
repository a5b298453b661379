/*
 * Stand-in for the runtime's AREServiceStub (not the real runtime): creates the service class named
 * in the settings, sets its properties through their setters and initialises it.
 */
package com.velvora.are;

import java.lang.reflect.Method;
import java.util.Properties;

public class AREServiceStub {
	private final String serviceId;
	private final String className;
	private final Properties properties;
	private AREService service;

	AREServiceStub(String serviceId, String className, Properties properties) {
		this.serviceId = serviceId;
		this.className = className;
		this.properties = properties;
	}

	public void loadService() throws AREException {
		try {
			service = (AREService) Class.forName(className).getDeclaredConstructor().newInstance();
			for (String name : properties.stringPropertyNames()) {
				Method setter = service.getClass().getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), String.class);
				setter.invoke(service, properties.getProperty(name));
			}
		} catch (Exception e) {
			throw new AREException("cannot load service " + serviceId, e);
		}
	}

	public void initService() throws AREException {
		service.init();
	}
}
