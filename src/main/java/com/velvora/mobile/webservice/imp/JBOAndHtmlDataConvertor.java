/*
 * Builds a single business object from the manager and object entries of a request. A successful
 * response is answered as an html wrapper instead of as plain JSON.
 */
package com.velvora.mobile.webservice.imp;

import com.velvora.are.jbo.BizObject;
import com.velvora.are.jbo.JBOFactory;
import com.velvora.awe.util.json.JSONObject;
import com.velvora.awe.util.json.JSONValue;
import com.velvora.mobile.webservice.RunStateFlag;
import com.velvora.mobile.webservice.model.BaseResponse;

import java.util.HashMap;

/**
 * 将请求转换为jbo对象，成功时以html形式返回响应的转换实现类
 * 
 */
public class JBOAndHtmlDataConvertor extends DefaultJSONDataConvertor implements
		RunStateFlag {
	
	private static final String MANAGER_KEY = "manager";
	private static final String OBJECT_KEY = "object";

	public JBOAndHtmlDataConvertor() {
		super();
	}
	
	public String convertFromObject(BaseResponse responseModel){
		// Only the exact code SUCCESS gets the html form, and the business object's text is
		// inserted without quotes or escaping. Any other code returns only returnCode, so the
		// business object is dropped.
		if(responseModel.getReturnCode().equals("SUCCESS")){
			return "{html:"+responseModel.getBusinessResponseObject().toString()+"}";
		}else{
			HashMap<Object,Object> params = new HashMap<Object,Object>();
			params.put("returnCode", responseModel.getReturnCode());
			return JSONValue.toJSONString(params);
		}
	}

	/**
	 * Returns the bare business object rather than a parameter map, and any extendValues entry is
	 * not read.
	 */
	protected Object createRequestBusinessModel(JSONObject jsonObject) throws Exception {
		if(jsonObject == null) return null;
		String	manager = null;
		if(jsonObject.containsKey(MANAGER_KEY)) manager = (String)jsonObject.get(MANAGER_KEY);
		if(manager == null || manager.length()==0) return null;
		// 生成JBO，并设置属性
		BizObject jbo = JBOFactory.getBizObjectManager(manager).newObject();
		jbo.setAttributesValue((JSONObject)jsonObject.get(OBJECT_KEY));

		return jbo;
	}

}
