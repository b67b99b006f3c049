/*
 * Reads and writes single values in the app-private huizhi_pay preferences, with "" and false
 * returned for missing keys.
 */
package com.pellaria.zjh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class ShareUtil {

	private static final String SHARE_NAME = "huizhi_pay";

	private static SharedPreferences getShare(Context context) {
		return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
	}

	public static String getStringLocalValue(Context context, String key) {
		return getShare(context).getString(key, "");
	}

	public static void setStringLocalValue(Context context, String key, String value) {
		// commit writes synchronously, so a value set here is stored before the method returns.
		getShare(context).edit().putString(key, value).commit();
	}

	public static boolean getBooleanLocalValue(Context context, String key) {
		return getShare(context).getBoolean(key, false);
	}

	public static void setBooleanLocalValue(Context context, String key, boolean value) {
		getShare(context).edit().putBoolean(key, value).commit();
	}
}
