package com.velvora.mobile.webservice.security;

import com.velvora.mobile.webservice.security.imp.DefaultCompressAction;

/**
 * 压缩工具，使用设置的压缩处理类，未设置时使用DefaultCompressAction
 *
 */
public class CompressHelp
{
	private static CompressAction compressAction = new DefaultCompressAction();

	public static void setCompressAction(CompressAction action)
	{
		compressAction = action;
	}

	public static byte[] compressData(byte[] data) throws Exception
	{
		return compressAction.compressData(data);
	}

	public static byte[] uncompressData(byte[] data) throws Exception
	{
		return compressAction.uncompressData(data);
	}
}
