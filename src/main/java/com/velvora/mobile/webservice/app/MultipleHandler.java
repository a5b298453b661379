/*
 * Runs several trades carried in one JSON request, each under its own key, and collects every
 * trade's response under the same key. Trades run in the order keySet returns the keys. For each
 * key the handler gets that key's request data, the caller's device type and merged properties,
 * then executes. The first result that is not SUCCESS aborts the whole request, with that result
 * as the error.
 */
package com.velvora.mobile.webservice.app;

import com.velvora.awe.util.json.JSONObject;
import com.velvora.mobile.webservice.ServiceFactory;
import com.velvora.mobile.webservice.TradeManager;
import com.velvora.mobile.webservice.business.BusinessHandler;
import com.velvora.mobile.webservice.business.HandlerException;
import com.velvora.mobile.webservice.business.IDeviceType;
import com.velvora.mobile.webservice.business.JSONHandler;

import java.util.Properties;

/**
 * 多交易处理器，把多个交易合并为一个请求，按顺序执行
 * 请求格式：{tradeName1:{requestData1},tradeName2:{requestData2},tradeName3:{requestData3}.....}
 * 响应格式：{tradeName1:{responseData1},tradeName2:{responseData2},tradeName3:{responseData3}.....}
 * */
public class MultipleHandler extends JSONHandler {

	@Override
	public JSONObject createResponse(JSONObject jsonRequesst, Properties properties) throws HandlerException {
		JSONObject jsonResponse = new JSONObject();
		
		for(Object key:jsonRequesst.keySet()){
			String tradeName=key.toString();
			TradeManager tm=getTradeManager(tradeName);
			BusinessHandler handler=tm.getBusinessHandler();
			// 每个交易使用自己的请求数据和本次请求的设备类型
			handler.setRequestBusinessObject(jsonRequesst.get(key));
			if(handler instanceof IDeviceType){
				((IDeviceType)handler).setDeviceType(getDeviceType());
			}
			// 与单独调用时一样，交易使用自己的处理器参数
			Properties tradeProperties=new Properties();
			// Caller properties go in first and trade properties second, so a key present in both
			// takes the trade's value.
			tradeProperties.putAll(properties);
			tradeProperties.putAll(tm.getHandlerProperties());
			// 任一交易出错时，整个请求返回该交易的错误码
			String result=handler.execute(tradeProperties);
			// When a later trade fails, the responses already collected are dropped, and nothing
			// here reverses what earlier trades did.
			if(!SUCCESS.equals(result)){
				throw new HandlerException(result);
			}
			jsonResponse.put(tradeName, handler.getResponseBusinessObject());
		}
		return jsonResponse;
	}

	
	/**
	 * Every creation failure is reported as the same configuration error message; the original
	 * exception only reaches the printed stack trace.
	 */
	private TradeManager getTradeManager(String tradeName) throws HandlerException{
		TradeManager tm=null;
		try {
			tm = ServiceFactory.getFactory().createTradeManager(tradeName);
		} catch (Exception e) {
			e.printStackTrace();
			throw new HandlerException("交易管理器获取失败,请检查交易配置文件");
		}
		return tm;
	}
}
