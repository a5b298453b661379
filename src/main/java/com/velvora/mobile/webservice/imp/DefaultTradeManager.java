/*
 * Looks up the trade configuration for one service method, then uses reflection to build the
 * handler and the converters that this configuration names.
 */
package com.velvora.mobile.webservice.imp;

import com.velvora.are.ARE;
import com.velvora.mobile.webservice.DataConvertor;
import com.velvora.mobile.webservice.ServiceFactory;
import com.velvora.mobile.webservice.TradeManager;
import com.velvora.mobile.webservice.business.BusinessHandler;
import com.velvora.mobile.webservice.model.ConvertModel;
import com.velvora.mobile.webservice.model.ServiceConfigModel;
import com.velvora.mobile.webservice.model.TradeConfigModel;

import java.util.Properties;

public class DefaultTradeManager implements TradeManager {
	protected String method = null;
	protected TradeConfigModel tradeConfig;
	protected ServiceFactory serviceFactory;
	
	/**
	 * Both fields must be assigned before createTradeConfigModel runs, because it reads method and
	 * serviceFactory. An unknown method makes construction fail.
	 */
	public DefaultTradeManager(String method,ServiceFactory serviceFactory) throws Exception {
		this.method = method;
		this.serviceFactory = serviceFactory;
		this.tradeConfig = createTradeConfigModel();	// 获取交易配置对象
		if(this.tradeConfig == null) throw new Exception("模型配置缓存中无法获得" + method + "方法");
	}
	
	public DefaultTradeManager(String method) throws Exception{
		this(method,ServiceFactory.getFactory());
	}
	
	public BusinessHandler getBusinessHandler() {
		try {
			// Each call creates a new handler instance from the configured class name. A missing
			// class or a failed instantiation is logged and returns null.
			return (BusinessHandler)Class.forName(tradeConfig.getHandler()).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			ARE.getLog().error("无法从模型配置缓存中获得Handler对象"+tradeConfig.getHandler());
			return null;
		}
	}

	/**
	 * Picks the first converter whose type matches while ignoring case, so json matches JSON, and
	 * creates a new instance on each call. No match, or a failed instantiation, returns null.
	 */
	public DataConvertor getConvertor(String type) {
		ConvertModel cm = null;
		for(ConvertModel convert : tradeConfig.getConvertors()){
			if(type.equalsIgnoreCase(convert.getType())){
				cm = convert;
				break;
			}
		}
		DataConvertor dc = null;
		if(cm != null){
			try{
				dc = (DataConvertor)Class.forName(cm.getClassName()).newInstance();
			}catch(Exception e){
				e.printStackTrace();
				ARE.getLog().error("无法从模型配置缓存中获得DataConvertor对象" + cm.getClassName());
			}
		}else{
			ARE.getLog().error("模型配置缓存中无法获得" + method + "方法,type="+type+"的DataConvertor对象");
		}
		return dc;
	}
	protected TradeConfigModel createTradeConfigModel(){
		ServiceConfigModel scm = serviceFactory.getServiceConfig();
		for(TradeConfigModel tcm : scm.getServiceTrades()){
			// Method names must match exactly, case included, and the first matching configured
			// trade wins.
			if(method.equals(tcm.getMethod())){
				return tcm;
			}
		}
		return null;
	}
	public TradeConfigModel getTradeConfigModel() {
		return this.tradeConfig;
	}

	public Properties getHandlerProperties() {
		return this.tradeConfig.getHandlerProperties();
	}
	public boolean isUnsafe() {
		return this.tradeConfig.isUnsafe();
	}
}
