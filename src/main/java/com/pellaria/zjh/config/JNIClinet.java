/*
 * Exposes functions from the native library ihuizhisdkjni, which is loaded when the class is first
 * used. Keys, device ids and request urls come from native code.
 */
package com.pellaria.zjh.config;

import android.content.Context;

import com.pellaria.zjh.HuiZhi_GameCenter;

public class JNIClinet {

	static {
		System.loadLibrary("ihuizhisdkjni");
	}

	public native static String checkApk(Context context, String packName,
			String signs, String urlPath, String program_code);

	/**
	 * 获得使用的加密key
	 * 
	 * @return
	 */
	public native static String getSecretKey();

	/**
	 * 给SDK使用的公钥
	 * 
	 * @return 公钥
	 */
	public native static String getPublicKey();

	public native static String getIMEIIMSI(String peText);

	public static String getRequestUrl(String partUrl) {
		return getRequestUrl(partUrl,
				"https://" + Constants.getHost(HuiZhi_GameCenter.getInstance().getConfig().getPayFlag()));
	}

	public native static String getRequestUrl(String partUrl, String homeUrl);

	public native static String getPrivateKey();

}
