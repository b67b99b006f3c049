/*
 * Null-safe string tests: isEmpty treats " " as non-empty, while isBlank treats it as blank.
 */
package com.pellaria.zjh.utils;

/**
 * 字符串工具
 */
public class StringUtil {

	/** null 或长度为0 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** null、空串或只含空白 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/** 值为空时取默认值 */
	public static String getStr(String value, String defaultValue) {
		// Only null or "" take the default; " " is kept.
		return isEmpty(value) ? defaultValue : value;
	}
}
