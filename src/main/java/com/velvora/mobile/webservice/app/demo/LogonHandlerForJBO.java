/*
 * Logs a device user in through the JBO request path. logon checks the submitted credentials
 * first, and its exception stops the request before any key is made. createSessionKey then asks
 * SessionManager for a key bound to USERID and DEVICETOKEN, and the key is returned in a
 * one-element LOGON_RESPONSE object.
 */
package com.velvora.mobile.webservice.app.demo;

import com.velvora.are.ARE;
import com.velvora.are.jbo.BizObject;
import com.velvora.are.jbo.JBOFactory;
import com.velvora.are.security.MessageDigest;
import com.velvora.mobile.webservice.business.HandlerException;
import com.velvora.mobile.webservice.business.JBOHandler;
import com.velvora.mobile.webservice.session.SessionManager;

import java.util.Properties;

public class LogonHandlerForJBO extends JBOHandler {
	
	@Override
	public BizObject[] createResponse(BizObject businessObject, Properties properties) throws HandlerException {
		logon(businessObject);
		String sessionKey=createSessionKey(businessObject);
		// createSessionKey swallows its exceptions and returns null, so null here stands for any
		// failure and maps to logon.createKey.fail.
		if (sessionKey!=null){
			try {
				BizObject bizObjects[] = new BizObject[1];
				bizObjects[0] = JBOFactory.getBizObjectManager("jbo.trade.example.LOGON_RESPONSE").newObject();
				bizObjects[0].setAttributeValue("SESSIONKEY", sessionKey);
				return bizObjects;
			} catch (Exception e) {
				e.printStackTrace();
				ARE.getLog().error(e.toString());
				throw new HandlerException("logon.createKey.fail");			//设备会话key(SessionKey)创建失败
			}
		}
		else
			throw new HandlerException("logon.createKey.fail");				//设备会话key(SessionKey)创建失败
	}

	private String createSessionKey(BizObject businessObject) {
		try {
			return SessionManager.createSessionKey(businessObject.getAttribute("USERID").getString(),businessObject.getAttribute("DEVICETOKEN").getString());
		} catch (Exception e) {
			return null;
		}
	}


	private void logon(BizObject businessObject) throws HandlerException{
		try {
			System.out.println("userid="+businessObject.getAttribute("USERID").getString());
			// The password's uppercase hex MD5 digest must equal a fixed value and the user ID
			// must also match. Either mismatch gives logon.user.invalid.
			if(!(MessageDigest.getDigestAsUpperHexString("MD5",businessObject.getAttribute("USERPASS").getString()).equals("96E79218965EB72C92A549DD5A330112") && (businessObject.getAttribute("USERID").getString()).equals("测试") ))
			{
				throw new HandlerException("logon.user.invalid");		//用户名和密码错误
			}
				
		} catch (HandlerException e) {
			// Rethrown unchanged so the generic catch below does not relabel it as
			// logon.query.fail.
			throw e;
		} catch (Exception e) {
			throw new HandlerException("logon.query.fail");				//登陆查询出错
		}
	}
}
