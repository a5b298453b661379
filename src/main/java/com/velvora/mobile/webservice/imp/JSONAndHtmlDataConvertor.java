/*
 * Keeps the parent's raw JSON request parameters, but answers a SUCCESS response as an html
 * wrapper around the business object's text.
 */
package com.velvora.mobile.webservice.imp;

import com.velvora.awe.util.json.JSONValue;
import com.velvora.mobile.webservice.RunStateFlag;
import com.velvora.mobile.webservice.model.BaseResponse;

import java.util.HashMap;

/**
 * JSON请求的转换实现类，成功时以html形式返回响应
 * 
 */
public class JSONAndHtmlDataConvertor extends DefaultJSONDataConvertor implements
		RunStateFlag {

	public JSONAndHtmlDataConvertor() {
		super();
	}
	
	public String convertFromObject(BaseResponse responseModel){
		// Any other return code yields JSON that holds only returnCode, so the business object is
		// dropped.
		if(responseModel.getReturnCode().equals("SUCCESS")){
			return "{html:"+responseModel.getBusinessResponseObject().toString()+"}";
		}else{
			HashMap<Object,Object> params = new HashMap<Object,Object>();
			params.put("returnCode", responseModel.getReturnCode());
			return JSONValue.toJSONString(params);
		}
	}
}
