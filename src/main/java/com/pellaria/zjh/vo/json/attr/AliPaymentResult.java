/*
 * Reads the Alipay order answer's data object into ret, url and message.
 */
package com.pellaria.zjh.vo.json.attr;

import com.pellaria.zjh.vo.json.ParseBaseVo;

import org.json.JSONObject;

/**
 * 
 * @description 支付宝订单参数
 */
public class AliPaymentResult extends ParseBaseVo {
	private String message;
	/**
	 * -1 marks a ret that was never read.
	 */
	private int ret = -1;
	private String url;

	public String getMessage() {
		return message;
	}

	public int getRet() {
		return ret;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public void parseJson(JSONObject json) {
		try {
			// getJSONObject throws when data is missing or not an object, so the catch leaves all
			// three fields at their defaults.
			JSONObject data = json.getJSONObject("data");
			if (data != null) {
				// Each key is read on its own; a failure partway keeps the values already set.
				if (data.has("ret")) {
					setRet(data.getInt("ret"));
				}
				if (data.has("url")) {
					setUrl(data.getString("url"));
				}
				if (data.has("message")) {
					setMessage(data.getString("message"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
