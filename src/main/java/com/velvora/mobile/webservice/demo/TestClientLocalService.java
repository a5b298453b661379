/*
 * Demo JSON handler that answers a request carrying a userid with a fixed title, a message naming
 * the user resolved through SessionManager plus the current time, and a count of 10; a request
 * without a userid gets an empty object.
 */
package com.velvora.mobile.webservice.demo;

import com.velvora.are.util.StringFunction;
import com.velvora.awe.util.json.JSONObject;
import com.velvora.mobile.webservice.business.HandlerException;
import com.velvora.mobile.webservice.business.JSONHandler;
import com.velvora.mobile.webservice.session.SessionManager;

import java.util.Properties;

public class TestClientLocalService extends JSONHandler{
	public TestClientLocalService() {
	}
	public Object createResponse(JSONObject request,Properties handlerProperties) throws HandlerException {

		JSONObject response = new JSONObject();
		if(request.get("userid") != null){
			String userid = request.get("userid").toString();
			userid = SessionManager.getUserId(userid);
			// 返回列表内容
			response.put("title","用户名测试");
			response.put("message","当前用户是："+userid+"\n["+StringFunction.getTodayNow()+"]");
			response.put("count",10);
		}
		
		return response;
	}
	
}
