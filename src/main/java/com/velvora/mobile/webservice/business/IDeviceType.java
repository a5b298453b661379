/*
 * Lets an implementer store and report a device type as text.
 */
package com.velvora.mobile.webservice.business;

public interface IDeviceType {
	
	public abstract void setDeviceType(String deviceType);
	
	public abstract String getDeviceType();

}
