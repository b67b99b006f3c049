/*
 * Carries the outcome of a payment: a response code, its description and the channel id, plus
 * integer type constants. It is Serializable with a fixed serialVersionUID, which keeps the
 * serialized form stable.
 */
package com.pellaria.zjh.vo;

import java.io.Serializable;

/**
 * 支付返回的数据
 * 
 */
public class VG_PayBean implements Serializable {

	private static final long serialVersionUID = 2551604459041963370L;
	/**
	 * Code and description default to empty strings rather than null, so callers can compare them
	 * without a null check unless a setter stores null.
	 */
	private String respCode = "";
	private String respDesc = "";

	private String payChannelId;

	public final static int TYPE_NONE = 0;
	public final static int TYPE_UNION = 1;
	public final static int TYPE_OTHER = 3;
	public final static int TYPE_SMS = 4;

	public String getPayChannelId() {
		return payChannelId;
	}

	public String getRespCode() {
		return respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setPayChannelId(String payChannelId) {
		this.payChannelId = payChannelId;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

}
