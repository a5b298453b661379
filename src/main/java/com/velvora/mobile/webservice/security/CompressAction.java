package com.velvora.mobile.webservice.security;

/**
 * 压缩处理接口
 *
 */
public interface CompressAction
{
	public byte[] compressData(byte[] data) throws Exception;

	public byte[] uncompressData(byte[] data) throws Exception;
}
