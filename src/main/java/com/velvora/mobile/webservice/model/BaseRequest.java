/*
 * Generic mobile request envelope that carries the device type, a session key and an untyped
 * business payload, through plain accessors with no checks.
 */
package com.velvora.mobile.webservice.model;

/**
 * <p>Title: BaseRequest.java </p>
 * <p>Description: 基础请求BEAN</p>
 */
public class BaseRequest 
{
	/**手机CPU类型*/
	private String deviceType;
	/**用户sessionId*/
	private String sessionKey;
	/**业务请求数据*/
	private Object businessRequestObject;
	
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	/**
	 * The payload is typed Object, so each caller must cast it to the type it expects.
	 */
	public Object getBusinessRequestObject() {
		return businessRequestObject;
	}
	public void setBusinessRequestObject(Object businessRequestObject) {
		this.businessRequestObject = businessRequestObject;
	}
	
}
