/*
 * Compresses and decompresses byte arrays in the zlib format through in-memory deflate and inflate
 * streams, so the output of compressData is what uncompressData expects.
 */
package com.velvora.mobile.webservice.security.imp;

import com.velvora.mobile.webservice.security.CompressAction;

import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterOutputStream;

/**
 * 默认的压缩处理接口，同时也作为其他定制类的参照实现
 * @see InflaterOutputStream 默认的解压
 * @see DeflaterOutputStream 默认的压缩
 *
 */
public class DefaultCompressAction implements CompressAction
{
	
	public byte[] uncompressData(byte[] data) throws Exception {
		
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		InflaterOutputStream inflater = new InflaterOutputStream(os);
		try {
			inflater.write(data);
		} finally {
			// Closing finishes inflation and flushes the remaining output into os, so it must come
			// before toByteArray.
			inflater.close();
		}
		
		return os.toByteArray();
	}
	
	public byte[] compressData(byte[] data) throws Exception {
	
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(os);
		deflater.write(data);
		// Closing writes the final block and checksum; reading os earlier would give truncated
		// data.
		deflater.close();
		
		return os.toByteArray();
	}
}
