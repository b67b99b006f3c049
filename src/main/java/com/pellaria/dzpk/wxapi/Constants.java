package com.pellaria.dzpk.wxapi;

/**
 * WeChat open platform settings shared by the wxapi package.
 */
public class Constants {
	// 微信开放平台 AppID
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * 支持分享到朋友圈的微信 API 最低版本
	 */
	public static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
}
