package com.velvora.mobile.webservice.app.demo;

/**
 * 登录响应：会话Key
 */
public class LogonResponse {
	private String sessionKey;

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
}
