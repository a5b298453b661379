/*
 * JAXB response wrapper that carries the single string result of runService inside a
 * runServiceResponse element in the service namespace.
 */
package com.velvora.mobile.webservice.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Title: RunServiceResponse.java</p>
 * <p>Description: 执行交易返回Bean</p>
 */
@XmlRootElement(name="runServiceResponse",namespace="http://ws.service.velvora.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="runServiceResponse",namespace="http://ws.service.velvora.com/")
public class RunServiceResponse {
	/**
	 * The result travels in a child element named runService, unqualified, so clients must read it
	 * under that name.
	 */
	@XmlElement(name="runService",namespace="")
	private String runService;

	public String getRunService() {
		return runService;
	}

	public void setRunService(String runService) {
		this.runService = runService;
	}
	
	

}
