/*
 * Holds the interface settings for the current carrier: supported channel ids, and switches for
 * reporting callback data, crash logs and payment logs and for push. Defaults are all 1 with an
 * empty channel list. parseJson overwrites them only when data.ret is 0 and a nested "result"
 * object exists. AttrFactory has no task id mapped to this class.
 */
package com.pellaria.zjh.vo.json.attr;

import com.pellaria.zjh.vo.json.ParseBaseVo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 
 * @description 接口配置
 */
public class PaySettingVo extends ParseBaseVo implements Serializable {
	private static final long serialVersionUID = -5185820209096363458L;
	/**
	 * 当前运营商支持的支付方式
	 */
	private String channleIds = "";
	/**
	 * 回调数据是否上报 1是 0否
	 */
	private int callbackDataReported = 1;
	/**
	 * 崩溃日志是否上报 1是 0否
	 */
	private int crashLogsReported = 1;
	/**
	 * 支付流水是否上报 1是 0否
	 */
	private int payLogsReported = 1;
	/**
	 * 是否接入推送 1是 0否
	 */
	private int pushMessage = 1;

	/**
	 * 支付页面标题
	 */
	private String marqueeTitle = "支付中心";

	public int getCallbackDataReported() {
		return callbackDataReported;
	}

	public String getChannleIds() {
		return channleIds;
	}

	public int getCrashLogsReported() {
		return crashLogsReported;
	}

	/**
	 * Returns the default title unless setMarqueeTitle was called, since parseJson reads no key
	 * for it.
	 */
	public String getMarqueeTitle() {
		return marqueeTitle;
	}

	public int getPayLogsReported() {
		return payLogsReported;
	}

	public int getPushMessage() {
		return pushMessage;
	}

	@Override
	public void parseJson(JSONObject json) throws Exception {
		// A missing "data" throws out of parseJson, unlike failures inside "result", which the
		// inner catch absorbs.
		JSONObject data = json.getJSONObject("data");
		if (data != null) {
			// A missing ret, or any ret other than 0, leaves every setting at its default.
			if (data.has("ret") && data.getInt("ret") == 0) {
				// A bad value stops parsing partway, and the catch hides it. Keys are read in the
				// order callback, channels, crash, pay logs, push. With
				// {"callbackDataReported":0,"crashLogsReported":"x","pushMessage":0},
				// callbackDataReported becomes 0 while crashLogsReported and pushMessage stay 1.
				try {
					JSONObject result = data.getJSONObject("result");
					if (result != null) {
						if (result.has("callbackDataReported")) {
							setCallbackDataReported(result
									.getInt("callbackDataReported"));
						}
						if (result.has("channleIds")) {
							setChannleIds(result.getString("channleIds"));
						}
						if (result.has("crashLogsReported")) {
							setCrashLogsReported(result
									.getInt("crashLogsReported"));
						}
						if (result.has("payLogsReported")) {
							setPayLogsReported(result.getInt("payLogsReported"));
						}
						if (result.has("pushMessage")) {
							setPushMessage(result.getInt("pushMessage"));
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	public void setCallbackDataReported(int callbackDataReported) {
		this.callbackDataReported = callbackDataReported;
	}

	public void setChannleIds(String channleIds) {
		this.channleIds = channleIds;
	}

	public void setCrashLogsReported(int crashLogsReported) {
		this.crashLogsReported = crashLogsReported;
	}

	public void setMarqueeTitle(String marqueeTitle) {
		this.marqueeTitle = marqueeTitle;
	}

	public void setPayLogsReported(int payLogsReported) {
		this.payLogsReported = payLogsReported;
	}

	public void setPushMessage(int pushMessage) {
		this.pushMessage = pushMessage;
	}
}
