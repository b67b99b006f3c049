/*
 * Result for URL_HUI_TASKID with no fields: parseJson reads nothing, so a non-null instance only
 * signals that the response passed the checks in parseJesonByUrl.
 */
package com.pellaria.zjh.vo.json.attr;

import com.pellaria.zjh.vo.json.ParseBaseVo;

import org.json.JSONObject;

/**
 * 
 * @description 支付参数（无需解析字段）
 */
public class HuiPaymentResult extends ParseBaseVo {

	public HuiPaymentResult() {
	}

	@Override
	public void parseJson(JSONObject json) throws Exception {
	}
}
