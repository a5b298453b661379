/*
 * Bundles what MobileService needs to run one trade method: convertors by format, its handler,
 * handler properties, configuration and an unsafe flag.
 */
package com.velvora.mobile.webservice;

import com.velvora.mobile.webservice.business.BusinessHandler;
import com.velvora.mobile.webservice.model.TradeConfigModel;

import java.util.Properties;

public interface TradeManager {
	
	/**
	 * Returns null for a format the trade does not support, which MobileService reports as an
	 * unsupported data format.
	 */
	public DataConvertor getConvertor(String format);
	public BusinessHandler getBusinessHandler();
	public Properties getHandlerProperties();
	public TradeConfigModel getTradeConfigModel();
	/**
	 * True skips transport encryption and the signature check for this trade.
	 */
	public boolean isUnsafe();
}
