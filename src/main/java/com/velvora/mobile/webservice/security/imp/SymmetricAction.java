/*
 * Stores one key used for both directions plus an IV string; setDecryptKey writes the same field,
 * so the last key set serves both.
 */
package com.velvora.mobile.webservice.security.imp;

import com.velvora.mobile.webservice.security.EncryptAction;

/**
 * 对称加密算法
 *
 */
public abstract class SymmetricAction implements EncryptAction
{

	protected String iv;
	
	protected byte[] key;
	
	public void setIV(String iv)
	{
		this.iv = iv;
	}
	
	public void setEncryptKey(byte[] key) 
	{
		this.key = key;
	}
	
	public void setDecryptKey(byte[] key) 
	{
		setEncryptKey(key);
	}

}
