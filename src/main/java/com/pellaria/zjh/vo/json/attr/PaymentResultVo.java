/*
 * Payment result shared by several task ids in AttrFactory, read from the response's "data"
 * object. ret starts at -1, so a response without data or without ret still reads as failed.
 * Exceptions are printed and swallowed, so a bad field stops parsing and parseJesonByUrl still
 * returns the partly filled object.
 */
package com.pellaria.zjh.vo.json.attr;

import com.pellaria.zjh.vo.json.ParseBaseVo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 
 * @description 支付结果
 */
public class PaymentResultVo extends ParseBaseVo implements Serializable {
	private static final long serialVersionUID = 4216821975970211970L;
	private String message;

	private String payCode;

	/**
	 * -1 marks a result that never received a ret from the server.
	 */
	private int ret = -1;

	/**
	 * 信息
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 计费代码
	 */
	public String getPayCode() {
		return payCode;
	}

	/**
	 * 返回码
	 */
	public int getRet() {
		return ret;
	}

	@Override
	public void parseJson(JSONObject json) {
		try {
			JSONObject data = json.getJSONObject("data");
			if (data != null) {
				if (data.has("ret")) {
					setRet(data.getInt("ret"));
				}
				if (data.has("message")) {
					setMessage(data.getString("message"));
				}
				if (data.has("payCode")) {
					setPayCode(data.getString("payCode"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}
}
