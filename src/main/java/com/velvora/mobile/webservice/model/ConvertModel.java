/*
 * Holds one convertor's type and class name and maps them to and from a "convertor" Node.
 * TradeConfigModel calls convertToNode to save each convertor and initByNode to read it back.
 */
package com.velvora.mobile.webservice.model;

import com.velvora.are.util.conf.Node;
import com.velvora.studio.model.NodeHelp;

/**
 * <p>Title: ConvertModel.java</p>
 * <p>Description: 转换类</p>
 */
public class ConvertModel {
	/**
	 * These defaults, "xml" and an empty class name, stay in place until a setter or initByNode
	 * replaces them.
	 */
	private String type="xml";
	private String className="";
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public Node convertToNode(){
		Node node=new Node("convertor");
		NodeHelp.setAttribute("type", getType(), node);
		NodeHelp.setAttribute("className", getClassName(), node);
		return node;
	}
	public void initByNode(Node node){
		// Both attributes are read without a presence check, unlike the optional flags in
		// TradeConfigModel.
		type=node.getAttributes().getAttribute("type").getString();
		className=node.getAttributes().getAttribute("className").getString();
	}
}
