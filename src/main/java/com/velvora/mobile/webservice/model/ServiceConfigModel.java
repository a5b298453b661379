/*
 * Service-level configuration made of a serviceUrl and a list of trade definitions. initModel
 * reads a Configuration whose root holds a serviceUrl attribute and a "trades" child with one
 * "trade" node per trade. toConfiguration writes the same shape back under a "Config" root,
 * delegating each trade to TradeConfigModel.
 */
package com.velvora.mobile.webservice.model;

import com.velvora.are.AREException;
import com.velvora.are.util.conf.Configuration;
import com.velvora.are.util.conf.Node;
import com.velvora.studio.model.BaseConfig;
import com.velvora.studio.model.NodeHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: ServiceConfigModel.java</p>
 * <p>Description: 服务交易配置</p>
 */
public class ServiceConfigModel extends BaseConfig {
	private List<TradeConfigModel> serviceTrades;
	private String serviceUrl="";

	/**
	 * The list is created on first use, so callers and initModel never see null.
	 */
	public List<TradeConfigModel> getServiceTrades() {
		if(serviceTrades==null){
			serviceTrades=new ArrayList<TradeConfigModel>();
		}
		return serviceTrades;
	}
	public ServiceConfigModel(String configName) throws AREException {
		super(configName);
	}
	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}
	@Override
	public void initModel(Configuration conf) {
		Node root=conf.getRootNode();
		// The attribute is optional, and without it serviceUrl keeps its empty default.
		if(root.getAttributes().indexOf("serviceUrl")>-1){
			this.serviceUrl=root.getAttributes().getAttribute("serviceUrl").getString();
		}
		// Trades are appended to the existing list, so running initModel twice on one instance
		// duplicates every trade.
		List<TradeConfigModel> trades=getServiceTrades();
		List<Node> tradeNodes=root.getChild("trades").getChildren("trade");
		for(Node node:tradeNodes){
			TradeConfigModel trade=new TradeConfigModel();
			trade.initByNode(node);
			trades.add(trade);
		}
	}

	@Override
	public Configuration toConfiguration() {
		Configuration conf = new Configuration();
		Node root=new Node("Config");
		conf.setRootNode(root);
		// A null URL is written as an empty attribute, so initModel later reads "" back.
		NodeHelp.setAttribute("serviceUrl", this.serviceUrl==null?"":this.serviceUrl, root);
		List<TradeConfigModel> tradeConfig=this.getServiceTrades();
		// initModel reads the trades from this wrapper node
		Node trades=new Node("trades");
		root.addChild(trades);
		for(int i=0;i<tradeConfig.size();i++){
			trades.addChild(tradeConfig.get(i).convertToNode());
		}
		return conf;
	}
}
