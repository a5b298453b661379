package com.velvora.mobile.webservice;

import com.velvora.mobile.webservice.model.BaseRequest;
import com.velvora.mobile.webservice.model.BaseResponse;

/**
 * @comment:数据转换接口
 */

public interface DataConvertor {

	/**
	 * @param:json数据转换成请求对象
	 */
	public BaseRequest convertToObject(String jsondata);

	/**
	 * @param:响应对象转换成json数据
	 */
	public String convertFromObject(BaseResponse retObj);

}
