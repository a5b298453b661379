/*
 * Generic response envelope that pairs a return code with an untyped business payload, through
 * plain accessors with no checks.
 */
package com.velvora.mobile.webservice.model;

/**
 * <p>Title: BaseResponse.java </p>
 * <p>Description: 基本返回BEAN</p>
 */
public class BaseResponse 
{
	/**返回码*/
	private String returnCode;
	/**业务返回数据*/
	private Object businessResponseObject;
	
	public String getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	public Object getBusinessResponseObject() {
		return businessResponseObject;
	}
	public void setBusinessResponseObject(Object businessResponseObject) {
		this.businessResponseObject = businessResponseObject;
	}
	
}
