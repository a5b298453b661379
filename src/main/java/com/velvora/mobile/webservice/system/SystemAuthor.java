/*
 * Declares the signature check a request passes through, returning SUCCESS or an error code
 * string.
 */
package com.velvora.mobile.webservice.system;

import com.velvora.mobile.webservice.RunStateFlag;

/**
 * 权限认证接口，对当前客户端请求的服务，获取请求中的签名，检测签名是否吻合。
 *
 */
public interface SystemAuthor extends RunStateFlag
{
	public String auth(String methodName,String requestFormat,String requestData,String sign);
}
