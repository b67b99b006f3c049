/*
 * Holds the appId, appKey, payCode, os, ret and num read from the "data" object of an
 * MM_ADVANCE_TASKID response. parseJson copies only the keys that are present, so absent keys keep
 * their defaults: null strings, ret 0 and num 1.
 */
package com.pellaria.zjh.vo.json.attr;

import com.pellaria.zjh.vo.json.ParseBaseVo;

import org.json.JSONObject;

/**
 * 
 * @description MMApi支付参数
 */
public class MMPaymentResult extends ParseBaseVo {
	private String appId;
	private String appKey;
	/**
	 * 计费点
	 **/
	private String payCode;
	private String os;
	private int ret;
	/**
	 * Defaults to 1 when the response omits "num".
	 */
	private int num = 1;

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public int getNum() {
		return num;
	}

	public String getOs() {
		return os;
	}

	public String getPayCode() {
		return payCode;
	}

	public int getRet() {
		return ret;
	}

	public MMPaymentResult() {
	}

	@Override
	public void parseJson(JSONObject json) throws Exception {
		// A missing or non-object "data" throws out of parseJson; parseJesonByUrl logs it and
		// returns null instead of a partial object.
		JSONObject data = json.getJSONObject("data");
		if (data != null) {
			if (data.has("appId")) {
				setAppId(data.getString("appId"));
			}
			if (data.has("appKey")) {
				setAppKey(data.getString("appKey"));
			}
			if (data.has("payCode")) {
				setPayCode(data.getString("payCode"));
			}
			if (data.has("os")) {
				setOs(data.getString("os"));
			}
			if (data.has("ret")) {
				// getInt also accepts numeric strings and throws when the value cannot be
				// converted, which aborts the remaining keys.
				setRet(data.getInt("ret"));
			}
			if (data.has("num")) {
				setNum(data.getInt("num"));
			}
		}
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}
}
