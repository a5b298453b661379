package com.velvora.mobile.webservice.imp;

import com.velvora.mobile.webservice.ServiceFactory;
import com.velvora.mobile.webservice.TradeManager;

/**
 * 默认的Web Service 服务工厂，按交易配置创建交易管理器
 *
 */
public abstract class DefaultServiceFactory extends ServiceFactory {

	@Override
	public TradeManager createTradeManager(String method) throws Exception {
		return new DefaultTradeManager(method, this);
	}

}
