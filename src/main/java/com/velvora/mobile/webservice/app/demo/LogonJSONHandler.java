/*
 * JSON counterpart of the JBO login. createResponse ignores its arguments and calls logon, which
 * reads USERID, USERPASS and DEVICETOKEN from the inherited businessRequest. On a match it returns
 * an object holding sessionKey; a mismatch or any other error becomes a HandlerException.
 */
package com.velvora.mobile.webservice.app.demo;

import com.velvora.are.ARE;
import com.velvora.are.security.MessageDigest;
import com.velvora.awe.util.json.JSONObject;
import com.velvora.mobile.webservice.business.HandlerException;
import com.velvora.mobile.webservice.business.JSONHandler;
import com.velvora.mobile.webservice.session.SessionManager;

import java.util.Properties;

public class LogonJSONHandler extends JSONHandler {
	
	private JSONObject logon() throws HandlerException{
		try {
			JSONObject jsonResponse = new JSONObject();
			// Same MD5 digest check as the JBO handler, but against a different user ID. A
			// non-String USERPASS fails the cast and lands in the generic catch.
			if(!(MessageDigest.getDigestAsUpperHexString("MD5",(String)(businessRequest.get("USERPASS"))).equals("96E79218965EB72C92A549DD5A330112") && businessRequest.get("USERID").equals("111111")))
			{
				throw new HandlerException("账号或密码错误");
			}
			jsonResponse.put("sessionKey", createSessionKey());
			return jsonResponse;
		}catch(HandlerException e)
		{
			throw e;
		}catch (Exception e) {
			e.printStackTrace();
			ARE.getLog().error("登录查询出错："+e.toString());
			throw new HandlerException("登录查询出错："+e.toString());
		}
	}

	private String createSessionKey() {
		// Exceptions here are not caught locally, so they surface through logon's generic catch as
		// a query error.
		return SessionManager.createSessionKey((String)businessRequest.get("USERID"),(String)businessRequest.get("DEVICETOKEN"));
	}

	@Override
	public JSONObject createResponse(JSONObject jsonRequesst, Properties properties) throws HandlerException {
		return logon();
	}

}
