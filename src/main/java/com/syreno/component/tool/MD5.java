package com.syreno.component.tool;

import java.security.MessageDigest;

public class MD5 {

	/** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits. */
	public static String toMd5HexString(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
