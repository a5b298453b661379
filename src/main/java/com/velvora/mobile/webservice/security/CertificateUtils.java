package com.velvora.mobile.webservice.security;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 证书工具
 *
 */
public class CertificateUtils
{
	/**
	 * 读取PEM格式（PKCS#8）的私钥文件，返回去掉首尾标记行的Base64内容
	 * @param in 私钥文件流，读取后关闭
	 */
	public static String loadPrivateKey(InputStream in) throws Exception
	{
		StringBuilder body = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII)))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				if (!line.startsWith("-----")) body.append(line.trim());
			}
		}
		return body.toString();
	}
}
