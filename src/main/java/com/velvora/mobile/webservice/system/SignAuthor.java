/*
 * Verifies a request signature in one of three modes chosen by the system sign key: NO accepts
 * every request, an RSA: prefix names a private key file used to decrypt the signature, and any
 * other value is a shared secret in an MD5 digest. auth dispatches on the key and returns SUCCESS
 * or an error code string.
 */
package com.velvora.mobile.webservice.system;

import com.velvora.are.ARE;
import com.velvora.are.security.MessageDigest;
import com.velvora.mobile.webservice.ServiceFactory;
import com.velvora.mobile.webservice.security.CertificateUtils;
import com.velvora.mobile.webservice.security.imp.ASymmetricAction;
import com.velvora.mobile.webservice.security.Base64;

import java.io.FileInputStream;

/**
 * 签名验证，对服务调用签名，用于服务的安全验证。从当前方法调用开始。
 *
 */
public class SignAuthor implements SystemAuthor 
{
	private String systemSignKey = "";

	public SignAuthor(String systemSignKey) {
		super();
		this.systemSignKey = systemSignKey;
	}

	public SignAuthor() {
		super();
		// Without an argument the key comes from the service factory configuration.
		this.systemSignKey = ServiceFactory.getFactory().getSystemKey();
	}
	
	public String auth(String methodName, String requestFormat, String requestData,
			String sign) {
		
		if(systemSignKey.equals("NO")){
			//如果systemSignKey=NO 则不认证
			 return "SUCCESS";
		}
		else if(systemSignKey.startsWith("RSA:"))
		{
			
			return this.authRSA_PEM(methodName, requestFormat, requestData, sign);
		}
		else
		{
			return this.authPreMd5(methodName, requestFormat, requestData, sign);
		}
		
	}
	
	public String authPreMd5(String methodName, String requestFormat, String requestData,
			String sign)
	{
		String sErrorCode = "";
		// The secret is prepended, e.g. key K, method m, format f and data d digest "Kmfd"; the
		// hex result is compared ignoring case.
		String signOriginal =  this.systemSignKey + 
						   methodName + 
						   requestFormat + 
						   requestData;
		try{
			
			String signSource = MessageDigest.getDigestAsLowerHexString("MD5", signOriginal.getBytes("UTF-8"));
			//验证签名是否通过
			if(signSource.equalsIgnoreCase(sign))
			{
				sErrorCode = "SUCCESS";
			}
			else
			{
				sErrorCode = "system.auth.invalid";// 系统签名认证失败	
			}
		}catch(Exception ex)
		{
			// A digest or encoding failure gives system.auth.fail, distinct from a mismatch.
			ARE.getLog().error("MD5获取失败："+methodName + requestFormat + requestData);
			sErrorCode = "system.auth.fail";//系统签名认证出错
		}
		return sErrorCode;
	}
	
	
	public String authRSA_PEM(String methodName, String requestFormat, String requestData,
			String sign){
		//使用PEM方式获取秘钥
		String sErrorCode = "";
		// Here the key is not digested; sign must be Base64 text that the private key decrypts to
		// this digest's hex string.
		String signOriginal =methodName + requestFormat + requestData;
		try{
			
			String digestAsLowerHexString = MessageDigest.getDigestAsLowerHexString("MD5", signOriginal.getBytes("UTF-8"));
			// substring(4) strips the RSA: prefix, leaving the key file path.
			byte[] pemBase64Decode = Base64.decode(CertificateUtils.loadPrivateKey(new FileInputStream(this.systemSignKey.substring(4))));
        	
        	ASymmetricAction rsa =ASymmetricAction.getASymmetricAction();
    		rsa.setDecryptKey(pemBase64Decode);
    		byte[] decrypt = rsa.decrypt(Base64.decode(sign));
    		
			//验证签名是否通过
			if(digestAsLowerHexString.equalsIgnoreCase(new String(decrypt,"UTF-8")))
			{
				sErrorCode = "SUCCESS";
			}
			else
			{
				sErrorCode = "system.auth.invalid";// 系统签名认证失败	
			}
		}catch(Exception ex)
		{
			ARE.getLog().error("签名解密失败："+signOriginal);
			// Any failure, from file loading to decryption, gives the same code as a mismatch.
			sErrorCode = "system.auth.invalid";
			ex.printStackTrace();
		}
		return sErrorCode;
		
	}

	
}
