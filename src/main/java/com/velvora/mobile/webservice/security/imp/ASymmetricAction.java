/*
 * Holds key material for an asymmetric cipher, with separate encryption and decryption keys set
 * before encrypt or decrypt is called; the static factory supplies the RSA implementation.
 */
package com.velvora.mobile.webservice.security.imp;

import com.velvora.mobile.webservice.security.EncryptAction;

/**
 * 非对称加密算法
 * 
 *
 */
public abstract class ASymmetricAction implements EncryptAction
{

	protected  byte[] encryptKey;
	protected  byte[] decryptKey;
	protected  String iv;
	public void setEncryptKey(byte[] key) 
	{
		encryptKey = key;
	}
	
	public void setDecryptKey(byte[] key) 
	{
		decryptKey = key;
	}
	
	public void setIV(String iv)
    {
        this.iv = iv;
	}
	
	/**
	 * 获取默认的非对称加密算法
	 * @return
	 */
	public static ASymmetricAction getASymmetricAction()
	{
		return new RsaEncryption();
	}
}
