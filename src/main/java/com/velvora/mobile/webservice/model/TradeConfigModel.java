/*
 * Describes one trade: its method name, handler, ordered convertors, handler properties and
 * behaviour flags. convertToNode writes a "trade" node with each flag as a "true"/"false"
 * attribute, the handler as a child value, a "convertors" wrapper, and a "handlerProperties" node
 * only when properties exist. initByNode reads that shape back. Flags missing from a node keep
 * their defaults: unsafe, needLogon and needLog start false, and both output flags start true.
 */
package com.velvora.mobile.webservice.model;

import com.velvora.are.util.conf.Node;
import com.velvora.studio.model.NodeHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * <p>Title: TradeConfigModel.java</p>
 * <p>Description: 交易配置类</p>
 */
public class TradeConfigModel {
	private String method;
	private String handler;
	/**
	 * List order is kept on save and load, so it is the order in which convertors are listed in
	 * the configuration.
	 */
	private List<ConvertModel> convertors;
	private Properties handlerProperties;
	private boolean unsafe=false;
	private boolean needLogon=false;
	private boolean needLog=false;
	/**
	 * Both output flags default to true, so a node without these attributes leaves them enabled.
	 */
	private boolean outputRequestStr=true;
	private boolean outputResponseStr=true;
	public boolean isNeedLog() {
		return needLog;
	}
	public void setNeedLog(boolean needLog) {
		this.needLog = needLog;
	}
	public boolean isNeedLogon() {
		return needLogon;
	}
	public void setNeedLogon(boolean needLogon) {
		this.needLogon = needLogon;
	}
	public boolean isOutputRequestStr() {
		return outputRequestStr;
	}
	public void setOutputRequestStr(boolean outputRequestStr) {
		this.outputRequestStr = outputRequestStr;
	}
	public boolean isOutputResponseStr() {
		return outputResponseStr;
	}
	public void setOutputResponseStr(boolean outputResponseStr) {
		this.outputResponseStr = outputResponseStr;
	}
	public boolean isUnsafe() {
		return unsafe;
	}
	public void setUnsafe(boolean unsafe) {
		this.unsafe = unsafe;
	}
	/**
	 * Created on first access so convertToNode can test its size without a null check.
	 */
	public Properties getHandlerProperties() {
		if(this.handlerProperties==null){
			this.handlerProperties=new Properties();
		}
		return handlerProperties;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getHandler() {
		return handler;
	}
	public void setHandler(String handler) {
		this.handler = handler;
	}
	/**
	 * Created on first access, so both convertToNode and initByNode can use it directly.
	 */
	public List<ConvertModel> getConvertors() {
		if(this.convertors==null){
			this.convertors=new ArrayList<ConvertModel>();
		}
		return convertors;
	}
	public Node convertToNode(){
		Node node=new Node("trade");
		NodeHelp.setAttribute("method", this.getMethod(), node);
		// Every flag is written on each save, even at its default, so a reloaded trade keeps its
		// exact settings.
		NodeHelp.setAttribute("needLogon", this.isNeedLogon()?"true":"false", node);
		NodeHelp.setAttribute("needLog", this.isNeedLog()?"true":"false", node);
		NodeHelp.setAttribute("unsafe", this.isUnsafe()?"true":"false", node);
		NodeHelp.setAttribute("outputRequestStr", this.isOutputRequestStr()?"true":"false", node);
		NodeHelp.setAttribute("outputResponseStr", this.isOutputResponseStr()?"true":"false", node);
		NodeHelp.setChildNode("handler", this.getHandler(), node);
		// initByNode reads convertors from this wrapper node
		Node convertors=new Node("convertors");
		node.addChild(convertors);
		List<ConvertModel> list=this.getConvertors();
		for(int i=0;i<list.size();i++){
			convertors.addChild(list.get(i).convertToNode());
		}
		Properties pro=this.getHandlerProperties();
		// An empty property set writes no handlerProperties node at all.
		if(pro.size()>0){
			Node proNode=new Node("handlerProperties");
			node.addChild(proNode);
			// Properties key order is not defined, so the property children may come out in a
			// different order on each save.
			Set<Object> sets=pro.keySet();
			for(Object  o :sets){
				String key=o.toString();
				String value=pro.getProperty(key);
				Node p=new Node("property");
				p.getAttributes().addAttribute("name", key);
				p.getAttributes().addAttribute("value", value);
				proNode.addChild(p);
			}
		}
		return node;
	}
	
	public void initByNode(Node node){
		this.setMethod(node.getAttributes().getAttribute("method").getString());
		this.setHandler(node.getChild("handler").getValue());
		if(node.getAttributes().getAttribute("unsafe")!=null){
			// A flag changes only when its attribute exists, and only a case-insensitive "true"
			// sets it. For example, unsafe="TRUE" gives true, "yes" gives false, and no attribute
			// keeps the current value.
			this.unsafe=("true".equalsIgnoreCase(node.getAttributes().getAttribute("unsafe").getString()));
		}
		if(node.getAttributes().getAttribute("needLogon")!=null){
			this.needLogon=("true".equalsIgnoreCase(node.getAttributes().getAttribute("needLogon").getString()));
		}
		if(node.getAttributes().getAttribute("needLog")!=null){
			this.needLog=("true".equalsIgnoreCase(node.getAttributes().getAttribute("needLog").getString()));
		}
		if(node.getAttributes().getAttribute("outputRequestStr")!=null){
			this.outputRequestStr=("true".equalsIgnoreCase(node.getAttributes().getAttribute("outputRequestStr").getString()));
		}
		if(node.getAttributes().getAttribute("outputResponseStr")!=null){
			this.outputResponseStr=("true".equalsIgnoreCase(node.getAttributes().getAttribute("outputResponseStr").getString()));
		}
		// Convertors are appended to the existing list, so calling initByNode twice on one
		// instance duplicates them.
		List<ConvertModel> convertors=this.getConvertors();
		List<Node> convertorNodes=node.getChild("convertors").getChildren("convertor");
		for(Node t:convertorNodes){
			ConvertModel m=new ConvertModel();
			m.initByNode(t);
			convertors.add(m);
		}
		if(node.getProperties()!=null){
			// This replaces the whole property set instead of merging with properties already
			// held.
			this.handlerProperties=node.getProperties().getAsProperties(true);
		}
	}
	
}
