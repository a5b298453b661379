/*
 * Holds one client session's user, key, device token and last-use time, read and updated directly
 * by SessionManager in the same package.
 */
package com.velvora.mobile.webservice.session;

import java.util.Date;

/**
 * 客户端会话信息
 */

class SessionInfo 
{
	protected 	String userId;	//用户ID

	protected 	String sessionKey;	//会话Key

	protected 	Date updateTime;	//最后一次更新时间

	protected 	String deviceToken;	//设备唯一号
	protected SessionInfo() 
	{
	}

	protected SessionInfo(String userId, String sessionKey,
			String deviceToken, Date updateTime) 
	{
		super();
		this.userId = userId;
		this.sessionKey = sessionKey;
		this.updateTime = updateTime;
		this.deviceToken = deviceToken;
	}
	
	
}
