package com.velvora.mobile.webservice.imp;

import com.velvora.mobile.webservice.business.BusinessHandler;
import com.velvora.mobile.webservice.business.IDeviceType;

/**
 * 带会话的业务处理基类：MobileService在执行前设置请求的设备类型和会话Key
 */
public abstract class SessionBusinessHandler implements BusinessHandler, IDeviceType {

	private String sessionKey;

	private String deviceType;

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

}
