/*
 * Stand-in for the runtime's MessageDigest helper (not the real runtime): hex digests on
 * java.security.MessageDigest.
 */
package com.velvora.are.security;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

public class MessageDigest {

	public static String getDigestAsLowerHexString(String algorithm, byte[] data) throws NoSuchAlgorithmException {
		StringBuilder hex = new StringBuilder();
		for (byte b : java.security.MessageDigest.getInstance(algorithm).digest(data)) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/** The digest of the text's UTF-8 bytes, in upper-case hex. */
	public static String getDigestAsUpperHexString(String algorithm, String data) throws NoSuchAlgorithmException {
		return getDigestAsLowerHexString(algorithm, data.getBytes(StandardCharsets.UTF_8)).toUpperCase();
	}
}
