/*
 * Passes data through unchanged in both directions, returning the same array it was given.
 */
package com.velvora.mobile.webservice.security.imp;

import com.velvora.mobile.webservice.security.CompressAction;

/**
 * 空实现接口，直接返回传入的数据。
 *
 */
public class NoCompressAction implements CompressAction {

	public byte[] uncompressData(byte[] data) throws Exception {
		
		return data;
	}

	public byte[] compressData(byte[] data) throws Exception {

		return data;
	}

}
