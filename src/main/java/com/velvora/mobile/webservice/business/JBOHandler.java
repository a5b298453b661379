/*
 * Base for handlers that answer with business objects. setRequestBusinessObject unpacks a
 * Hashtable into the request BizObject and optional extend values. execute passes the request and
 * inputs to the subclass's createResponse and then to createUIMetas. getResponseBusinessObject
 * returns the map that execute built.
 */
package com.velvora.mobile.webservice.business;

import com.velvora.are.jbo.BizObject;
import com.velvora.awe.util.json.JSONObject;
import com.velvora.mobile.webservice.datawindow.DataObjectCatalog;
import com.velvora.mobile.webservice.imp.SessionBusinessHandler;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

public abstract class JBOHandler extends SessionBusinessHandler {

	private HashMap businessResponse;

	protected BizObject businessRequest;
	
	private JSONObject extendRequestValues;

	public JSONObject getExtendRequestValues() {
		return extendRequestValues;
	}

	public abstract BizObject[] createResponse(BizObject businessObject, Properties inputs) throws HandlerException;

	@Override
	public String execute(Properties inputs) {
		try {
			// 返回业务Object
			BizObject[] objects = this.createResponse(this.businessRequest, inputs);

			// 返回UIMetas
			DataObjectCatalog objectCatalog = this.createUIMetas(this.businessRequest, inputs);

			// Each successful run gets a new map holding the objects array, plus uimetas only when
			// a catalog came back.
			businessResponse = new HashMap();
			businessResponse.put("objects", objects);
			if (objectCatalog != null) {
				businessResponse.put("uimetas", objectCatalog);
			}

			return "SUCCESS";
		} catch (HandlerException e) {
			// A failure in either step leaves the map from an earlier run, or null, as the
			// response.
			return e.getErrorCode();
		}
	}

	/**
	 * 创建UIMetas，默认返回null的情况
	 */
	protected DataObjectCatalog createUIMetas(BizObject requestbizobjects, Properties inputs) throws HandlerException {
		// With this default, execute adds no uimetas entry.
		return null;
	}

	@Override
	public void setRequestBusinessObject(Object requestBusinessObject) {
		// A null request keeps the previous request and extend values.
		if (null == requestBusinessObject)
			return;
		Hashtable hashtable = (Hashtable) requestBusinessObject;
		businessRequest = (BizObject) hashtable.get("object");
		if (hashtable.containsKey("extendValues")) {
			extendRequestValues = (JSONObject) hashtable.get("extendValues");
		}
	}

	@Override
	public Object getResponseBusinessObject() {
		return this.businessResponse;
	}

}
