/*
 * Encrypts with an RSA public key and decrypts with an RSA private key, each decoded on every call
 * from the raw key bytes stored by ASymmetricAction.
 */
package com.velvora.mobile.webservice.security.imp;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Rsa Encryption的加解密实现
 *
 */
public class RsaEncryption extends ASymmetricAction{

	/**
	 * encryptKey must be a DER-encoded X.509 public key; with PKCS1 padding the input can be at
	 * most the key size in bytes minus 11, e.g. 245 bytes for a 2048-bit key.
	 */
	public byte[] encrypt(byte[] src) throws Exception
	{
		//加载公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encryptKey);  
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");  
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);  
		
		//拼装加密数据
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(src);
	}

	/**
	 * decryptKey must be a DER-encoded PKCS#8 private key, such as the Base64-decoded bytes
	 * SignAuthor passes in.
	 */
	public byte[] decrypt(byte[] encrypted) throws Exception {

          //读取私钥  
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(decryptKey);  
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");  
            PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		
		return cipher.doFinal(encrypted);
	}
	
}
