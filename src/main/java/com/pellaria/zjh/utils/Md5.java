/*
 * Wraps MessageDigest for text; any checked failure becomes an IllegalStateException.
 */
package com.pellaria.zjh.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class Md5 {

	/** UTF-8 文本的 MD5, 32位小写十六进制 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff stops a negative byte from sign-extending, so -1 prints as "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
