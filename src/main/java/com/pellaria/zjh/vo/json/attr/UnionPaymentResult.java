/*
 * Holds tn, ret and message from the "data" object of a UNIONPAY_ADVANCE_TASKID response. ret is
 * kept as a string, so status codes must be compared as text. Exceptions are printed and
 * swallowed, so a missing "data" still yields an object with null fields.
 */
package com.pellaria.zjh.vo.json.attr;

import com.pellaria.zjh.vo.json.ParseBaseVo;

import org.json.JSONObject;

/**
 * 
 * @description 订单参数
 */
public class UnionPaymentResult extends ParseBaseVo {
	private String message;
	private String ret;
	private String tn;

	public String getMessage() {
		return message;
	}

	public String getRet() {
		return ret;
	}

	public String getTn() {
		return tn;
	}

	@Override
	public void parseJson(JSONObject json) {
		try {
			JSONObject data = json.getJSONObject("data");
			if (data != null) {
				if (data.has("tn")) {
					setTn(data.getString("tn"));
				}
				if (data.has("ret")) {
					setRet(data.getString("ret"));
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

	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}
}
