/*
 * Maps login XML to and from business models. The request node's userId and userPass children fill
 * a LogonRequest, and a LogonResponse's session key is written back as a sessionKey child of the
 * response node.
 */
package com.velvora.mobile.webservice.app.demo;

import com.velvora.are.util.conf.Node;
import com.velvora.mobile.webservice.imp.DefaultXMLDataConvertor;
import com.velvora.studio.model.NodeHelp;

public class LogonXMLDataConvertor extends DefaultXMLDataConvertor {
		
	@Override
	protected Object createRequestBusinessModel(Node inputChild)throws Exception {
		//取得请求用户名，密码业务模型
		LogonRequest logonRequest = new LogonRequest();
		logonRequest.setUserId(inputChild.getChild("userId").getValue());
		logonRequest.setUserPass(inputChild.getChild("userPass").getValue());
		return logonRequest;
	}

	/**
	 * The response model is cast to LogonResponse, so any other model type fails with
	 * ClassCastException, which propagates as the declared Exception.
	 */
	@Override
	protected void initNodeFromResponseBusinessModel(Object responseBusinessModel, Node responseModelNode)throws Exception {
		//设置返回SessionKey
		NodeHelp.setChildNode("sessionKey", ((LogonResponse)responseBusinessModel).getSessionKey(), responseModelNode);	
	}
	
}
