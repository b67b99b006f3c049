/*
 * Holds an SMS billing response read from top-level keys rather than a nested "data" object,
 * together with the whole response text. jsonObjectStr is set first, so the full JSON is kept even
 * when a later key fails. On failure the exception is printed and the remaining fields keep their
 * defaults. AttrFactory has no task id mapped to this class.
 */
package com.pellaria.zjh.vo.json.attr;

import com.pellaria.zjh.vo.json.ParseBaseVo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 
 * @description 短信计费结果
 */
public class SmsBillingResult extends ParseBaseVo implements Serializable {
	private static final long serialVersionUID = 305505267517525743L;
	/**
	 * 短信数据
	 */
	private String data;
	/**
	 * 完整的返回json字符串
	 */
	private String jsonObjectStr;
	private String message;
	private String sign;
	private int version;
	/**
	 * Defaults to 0, unlike PaymentResultVo's -1, so a response without ret reads as 0.
	 */
	private int ret;

	public String getData() {
		return data;
	}

	public String getJsonObjectStr() {
		return jsonObjectStr;
	}

	public String getMessage() {
		return message;
	}

	public int getRet() {
		return ret;
	}

	public String getSign() {
		return sign;
	}

	public int getVersion() {
		return version;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			try {
				// This is the object re-serialized by org.json, so spacing and key order can
				// differ from the text that was received.
				setJsonObjectStr(json.toString());
				if (json.has("data")) {
					setData(json.getString("data"));
				}
				if (json.has("message")) {
					setMessage(json.getString("message"));
				}
				if (json.has("sign")) {
					setSign(json.getString("sign"));
				}
				if (json.has("version")) {
					setVersion(json.getInt("version"));
				}
				if (json.has("ret")) {
					setRet(json.getInt("ret"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setJsonObjectStr(String jsonObjectStr) {
		this.jsonObjectStr = jsonObjectStr;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
