/*
 * Holds token_id and bargainor_id from the "data" object of a TENPAY_ADVANCE_TASKID response,
 * stored in camelCase fields. Absent keys leave the fields null. A missing "data" throws to the
 * caller, which logs it and returns null.
 */
package com.pellaria.zjh.vo.json.attr;

import com.pellaria.zjh.vo.json.ParseBaseVo;

import org.json.JSONObject;

/**
 * 
 * @description 财付通支付参数
 */
public class TenPayResult extends ParseBaseVo {
	private String bargainorId;
	private String tokenId;

	public String getBargainorId() {
		return bargainorId;
	}

	public String getTokenId() {
		return tokenId;
	}

	public TenPayResult() {
	}

	@Override
	public void parseJson(JSONObject json) throws Exception {
		JSONObject data = json.getJSONObject("data");
		if (data != null) {
			if (data.has("token_id")) {
				setTokenId(data.getString("token_id"));
			}
			if (data.has("bargainor_id")) {
				setBargainorId(data.getString("bargainor_id"));
			}
		}
	}

	public void setBargainorId(String bargainorId) {
		this.bargainorId = bargainorId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
}
