/*
 * Adds a session check to signature checking: auth runs the parent's signature verification first
 * and only on SUCCESS tests sessionKey against SessionManager.
 */
package com.velvora.mobile.webservice.system;

import com.velvora.mobile.webservice.session.SessionManager;

/**
 * 登录后的授权验证，需要登录成功后，并且SessionKey有效
 *
 */
public class AfterLogonAuthor extends SignAuthor 
{

	private String sessionKey;
	
	
	
	public AfterLogonAuthor(String systemSignKey) {
		super(systemSignKey);
	}



	public AfterLogonAuthor() {
		super();
	}



	public String getSessionKey() {
		return sessionKey;
	}



	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}



	@Override
	public String auth(String methodName, String requestFormat,
			String requestData, String sign) {
		
		String flag = super.auth(methodName, requestFormat, requestData, sign);
		
		//因为父类的验证没有 account.session.invalid 值，所以在此可以直接判别返回值
		if(flag.equals("SUCCESS"))
		{
			// sessionKey must be set before auth; a null or unknown key gives
			// account.session.invalid, and a valid one also has its idle time reset.
			if(SessionManager.isSessionExist(this.sessionKey))
			{
				return "SUCCESS";
			}
			else
			{
				return "account.session.invalid";
			}
		}
		else
		{
			return flag;
		}
	}
	
	
	
}
