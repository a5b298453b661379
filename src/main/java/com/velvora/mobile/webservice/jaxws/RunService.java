/*
 * JAXB-bound request wrapper for the runService call. Field access maps its four strings to
 * unqualified child elements method, requestFormat, requestStr and signKey, in that fixed order,
 * under a runService element in the service namespace.
 */
package com.velvora.mobile.webservice.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Title: RunService.java</p>
 * <p>Description: 执行交易Bean</p>
 */

// XmlRootElement 定义根节点
@XmlRootElement(name="runService",namespace="http://ws.service.velvora.com/")
// 定义是字段映射xml  PROPERTY 是属性映射xml
@XmlAccessorType(XmlAccessType.FIELD)
//定义tns命名空间(指在xml文档中用于标示名称空间的的一个属性)
@XmlType(name="runService",namespace="http://ws.service.velvora.com/",propOrder={"method","requestFormat","requestStr","signKey"})
public class RunService { 
	// namespace="" keeps the child elements unqualified while the root element carries the service
	// namespace. propOrder names these fields, so renaming a field also needs a matching change in
	// propOrder or JAXB rejects the class.
	@XmlElement(name="method",namespace="")
	private String method;	
	@XmlElement(name="requestFormat",namespace="")
	private String requestFormat;	
	@XmlElement(name="requestStr",namespace="")
	private String requestStr;
	@XmlElement(name="signKey",namespace="")
	private String signKey;	
	
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getRequestFormat() {
		return requestFormat;
	}
	public void setRequestFormat(String requestFormat) {
		this.requestFormat = requestFormat;
	}
	public String getRequestStr() {
		return requestStr;
	}
	public void setRequestStr(String requestStr) {
		this.requestStr = requestStr;
	}
	public String getSignKey() {
		return signKey;
	}
	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}
	

}
