package com.velvora.mobile.webservice.app.demo;

/**
 * 登录请求：用户名和密码
 */
public class LogonRequest {
	private String userId;
	private String userPass;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserPass() {
		return userPass;
	}

	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}
}
