/*
 * Builds the canonical parameter string that MobileUtil encrypts for its reports.
 */
package com.pellaria.zjh.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数工具
 */
public class ParameterUtil {

	/**
	 * 待签名的字符串: keys sorted, k=v joined by &amp;, null or empty values left out
	 */
	public static String getSignData(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		// The TreeMap orders keys by String order; for example {b=2, a=1, c=""} gives "a=1&b=2",
		// and an empty map gives "".
		for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
			Object value = entry.getValue();
			if (value == null || StringUtil.isEmpty(String.valueOf(value))) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(value);
		}
		return sb.toString();
	}
}
