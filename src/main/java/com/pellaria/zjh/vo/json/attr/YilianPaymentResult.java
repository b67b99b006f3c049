/*
 * Turns the "data" member of a YILIAN_ADVANCE_TASKID response into a request string for a payment
 * plugin. "data" is itself a JSON string and is parsed again. On retCode "0000" the status keys
 * are stripped and the rest is kept as text with retCode 0; otherwise retCode becomes 1.
 */
package com.pellaria.zjh.vo.json.attr;

import android.util.Log;

import com.pellaria.zjh.vo.json.ParseBaseVo;

import org.json.JSONObject;

/**
 * 
 * @description 订单参数
 */
public class YilianPaymentResult extends ParseBaseVo {
	private String upPayReqString;
	/**
	 * Stays 0 when "data" is absent or parsing throws, the same value as success, so only a null
	 * upPayReqString tells those cases apart.
	 */
	private int retCode;

	public YilianPaymentResult() {
	}

	@Override
	public void parseJson(JSONObject json) {
		try {
			if (json.has("data")) {
				JSONObject data = new JSONObject(json.getString("data"));
				// retCode 为 0000 表示正常返回结果，其他表示失败
				if (data.has("retCode") && "0000".equals(data.getString("retCode"))) {
					// Only the request parameters remain after the status keys are removed;
					// {"retCode":"0000","a":"1"} becomes {"a":"1"}.
					data.remove("retCode");
					data.remove("RetMsg");
					data.remove("ret");
					data.remove("message");
					setRetCode(0);
					setUpPayReqString(data.toString());
					Log.i("test", "请求易联支付插件，参数："
							+ getUpPayReqString());
				} else {
					// 请求失败
					setRetCode(1);
				}
			}
		} catch (Exception e) {
			Log.e("test", "解析处理失败！", e);
			e.printStackTrace();
		}
	}

	public int getRetCode() {
		return retCode;
	}

	public String getUpPayReqString() {
		return upPayReqString;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public void setUpPayReqString(String upPayReqString) {
		this.upPayReqString = upPayReqString;
	}
}
