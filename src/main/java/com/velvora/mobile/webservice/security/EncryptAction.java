package com.velvora.mobile.webservice.security;

/**
 * 加解密处理接口
 *
 */
public interface EncryptAction
{
	public byte[] encrypt(byte[] src) throws Exception;

	public byte[] decrypt(byte[] encrypted) throws Exception;

	public void setEncryptKey(byte[] key);

	public void setDecryptKey(byte[] key);

	public void setIV(String iv);
}
