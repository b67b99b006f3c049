/*
 * Holds the invoice and sign strings from the nested "payment" object of a purchase response.
 * PurchaseResult passes that object straight to parseJson, so keys are read at its top level
 * rather than under "data". A null object leaves both fields null.
 */
package com.pellaria.zjh.vo.json.attr;

import com.pellaria.zjh.vo.json.ParseBaseVo;

import org.json.JSONObject;

/**
 * 
 * @description 内嵌的支付参数
 */
public class PaymentInfo extends ParseBaseVo {
	private String invoice;
	private String sign;

	public String getInvoice() {
		return invoice;
	}

	public String getSign() {
		return sign;
	}

	@Override
	public void parseJson(JSONObject json) throws Exception {
		if (json != null) {
			if (json.has("invoice")) {
				setInvoice(json.getString("invoice"));
			}
			if (json.has("sign")) {
				setSign(json.getString("sign"));
			}
		}
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
