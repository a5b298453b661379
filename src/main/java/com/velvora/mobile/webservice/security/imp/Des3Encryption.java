/*
 * Encrypts and decrypts with Triple DES in CBC mode with PKCS5 padding, building the key and IV
 * afresh on each call from the fields set through SymmetricAction.
 */
package com.velvora.mobile.webservice.security.imp;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 
 * Des加密实现类，支持分组加解密，填充模式。
 *
 * @see SymmetricAction
 * @see javax.crypto.Cipher
 *
 */
public class Des3Encryption extends SymmetricAction 
{
	
	
	/**
	 * The key must hold at least 24 bytes and iv must give exactly 8 bytes in the platform
	 * charset, or the key spec or init throws.
	 */
	public byte[] encrypt(byte[] src) throws Exception {
		// 从原始密码数据创建一个DESKeySpec对象。
		DESedeKeySpec dks = new DESedeKeySpec(key);
		// 创建一个密钥工厂（如果需要）。可将原始密钥转换为SecretKey对象。
		SecretKey securekey = SecretKeyFactory.getInstance("desede").generateSecret(dks);
		
		//Cipher：密码对象，通过Cipher.getInstance() 得到该类的实例，
		Cipher cipher=Cipher.getInstance("desede/CBC/PKCS5Padding");
		//IvParameterSpec IV 偏移向量
		cipher.init(Cipher.ENCRYPT_MODE, securekey,new IvParameterSpec(iv.getBytes()));

		// Padding makes the output a multiple of 8 bytes: a 10-byte input yields 16 bytes.
		return cipher.doFinal(src);
	}

	public byte[] decrypt(byte[] encrypted) throws Exception {

		// 从原始密码数据创建一个DESKeySpec对象。
		DESedeKeySpec dks = new DESedeKeySpec(key);
		// 创建一个密钥工厂（如果需要）。可将原始密钥转换为SecretKey对象。
		SecretKey securekey = SecretKeyFactory.getInstance("desede").generateSecret(dks);
		
		Cipher cipher=Cipher.getInstance("desede/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, securekey,new IvParameterSpec(iv.getBytes()));
		
		return cipher.doFinal(encrypted);
	}

}
