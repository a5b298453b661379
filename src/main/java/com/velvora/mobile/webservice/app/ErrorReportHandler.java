/*
 * Records a client-reported error as a new AME_REPORT_ERROR business object and returns the
 * serialno read from it after saving. The request supplies detail, mainClass and message, and the
 * handler adds the caller's device type and the current time. Any exception while building or
 * saving the object is rethrown as a HandlerException carrying the cause's text.
 */
package com.velvora.mobile.webservice.app;

import com.velvora.are.jbo.BizObject;
import com.velvora.are.jbo.BizObjectManager;
import com.velvora.are.jbo.JBOFactory;
import com.velvora.are.util.StringFunction;
import com.velvora.awe.util.json.JSONObject;
import com.velvora.mobile.webservice.business.HandlerException;
import com.velvora.mobile.webservice.business.JSONHandler;

import java.util.Properties;

/**
 * 错误报告处理控制
 * */
public class ErrorReportHandler extends JSONHandler {

	@Override
	public JSONObject createResponse(JSONObject jsonRequesst, Properties properties) throws HandlerException {
		
		// These reads sit outside the try, so a failure here is not wrapped into the error-report
		// HandlerException below.
		String detail = jsonRequesst.get("detail").toString();
		String mainClass = jsonRequesst.get("mainClass").toString();
		String message = jsonRequesst.get("message").toString();
		
		JSONObject jsonResponse = new JSONObject();
		try {
			BizObjectManager manager = JBOFactory.getBizObjectManager("jbo.trade.system.AME_REPORT_ERROR");
			BizObject object = manager.newObject();
			object.setAttributeValue("mainclass",mainClass);
			object.setAttributeValue("DEVICETYPE",getDeviceType());
			object.setAttributeValue("message",message);
			object.setAttributeValue("INSERTTIME",StringFunction.getTodayNow());
			// Long details are split at 4000 characters. For example, a 9,000-character detail
			// puts characters 0 to 3999 in detail1 and the remaining 5,000 in detail2, which is
			// not limited in turn.
			if(detail.length() > 4000){
				object.setAttributeValue("detail1",detail.substring(0, 4000));
				object.setAttributeValue("detail2",detail.substring(4000, detail.length()));
			}else{
				object.setAttributeValue("detail1",detail);
			}
			
			manager.saveObject(object);
			// serialno is read back only after saveObject has run.
			jsonResponse.put("serialno", object.getAttribute("serialno").getString());
		} catch (Exception e) {
			throw new HandlerException("错误报告失败："+e.toString());
		}
		return jsonResponse;
	}

}
