/*
 * Default JSON converter. It parses a request string into a BaseRequest carrying the device type,
 * the session key and a parameter object, and it writes a BaseResponse as JSON with returnCode
 * and, when present, ResponseParams. Subclasses change what the parameters become by overriding
 * createRequestBusinessModel. They change how a response is laid out by overriding
 * initNodeFromResponseBusinessModel or convertFromObject.
 */
package com.velvora.mobile.webservice.imp;

import com.velvora.are.ARE;
import com.velvora.awe.util.json.JSONObject;
import com.velvora.awe.util.json.JSONValue;
import com.velvora.mobile.webservice.DataConvertor;
import com.velvora.mobile.webservice.ServiceFactory;
import com.velvora.mobile.webservice.model.BaseRequest;
import com.velvora.mobile.webservice.model.BaseResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 默认的Web Service 和 JSON数据之间的转换实现类
 *
 */
public class DefaultJSONDataConvertor implements DataConvertor {

	private static String CODE_TYPE = "UTF-8";
	
	public DefaultJSONDataConvertor() {}

	static{
		CODE_TYPE = ServiceFactory.getFactory().getDataChangeEncode(); 
		ARE.getLog().trace("CODE_TYPE="+CODE_TYPE);
	}

	public BaseRequest convertToObject(String requestString) {
		try{ 
			JSONObject root = (JSONObject)JSONValue.parse(requestString);			
			BaseRequest request = new BaseRequest();
			// 设置设备类型
			String deviceType = "";
			// The short key d wins over deviceType when both are present.
			if(root.containsKey("d")){
				deviceType = (String)root.get("d");
			}else{
				deviceType = (String)root.get("deviceType");
			}
			
			// Single-letter codes are expanded, so "i" gives iphone; any other value is kept as
			// sent. When neither key is present, deviceType is null, this call throws, and the
			// method returns null.
			if(deviceType.equalsIgnoreCase("h")){
				deviceType = "androidHD";
			}else if(deviceType.equalsIgnoreCase("i")){
				deviceType = "iphone";
			}else if(deviceType.equalsIgnoreCase("p")){
				deviceType = "ipad";
			}else if(deviceType.equalsIgnoreCase("a")){
				deviceType = "android";
			}
			request.setDeviceType(deviceType);
			// 设置session
			if(null != root.get("sessionKey")){
				request.setSessionKey((String)root.get("sessionKey")); 
			}
			// 设置参数
			JSONObject params = null;
			// Parameters follow the same rule: the short key p is preferred over RequestParams.
			if(root.containsKey("p")){
				params = (JSONObject)root.get("p");
			}else{
				params = (JSONObject)root.get("RequestParams");
			}
			// 转换
			request.setBusinessRequestObject(createRequestBusinessModel(params));
			// 返回
			return request;
		}catch(Exception e ){
			e.printStackTrace();
			ARE.getLog().info("来源字符串转化为数据模型失败："+e.toString());
			return null;
		}
	}
	protected void initNodeFromResponseBusinessModel(Object responseObject,HashMap<Object,Object> params) throws Exception{
		// 将JSON对象的各个键值复制到Hashmap中
		if(null != responseObject){
			JSONObject json = (JSONObject)responseObject;
			Set keys = json.keySet();
			Iterator it = keys.iterator();
			while(it.hasNext()){
				Object key = it.next();
				params.put(key, json.get(key));	
			}			
		}
	}	
	public String convertFromObject(BaseResponse responseModel){
		HashMap<Object,Object> params = new HashMap<Object,Object>();
		params.put("returnCode", responseModel.getReturnCode());
		// 设置业务模型
		try {
			if(responseModel.getBusinessResponseObject() != null){
				params.put("ResponseParams", responseModel.getBusinessResponseObject());
			}
			// 设置字符数据
			return JSONValue.toJSONString(params);			
		} catch (Exception e) {
			e.printStackTrace();
			ARE.getLog().error(e.toString());
			return null;
		}
	}
	protected Object createRequestBusinessModel(JSONObject jsonObject) throws Exception{
		return jsonObject;
	}
}
