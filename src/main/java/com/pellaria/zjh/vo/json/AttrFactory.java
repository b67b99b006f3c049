/*
 * Maps a task id to a fresh, empty parse object for that task's response.
 * ParseBaseVo.parseJesonByUrl calls creater with the task's id and then fills the returned object
 * through parseJson. Each call builds a new instance, so results are never shared between
 * requests.
 */
package com.pellaria.zjh.vo.json;

import com.pellaria.zjh.config.HttpContants;
import com.pellaria.zjh.vo.json.attr.AliPaymentResult;
import com.pellaria.zjh.vo.json.attr.HuiPaymentResult;
import com.pellaria.zjh.vo.json.attr.MMPaymentResult;
import com.pellaria.zjh.vo.json.attr.PaymentResultVo;
import com.pellaria.zjh.vo.json.attr.PurchaseResult;
import com.pellaria.zjh.vo.json.attr.TenPayResult;
import com.pellaria.zjh.vo.json.attr.UnionPaymentResult;
import com.pellaria.zjh.vo.json.attr.YilianPaymentResult;

/**
 * 根据解析的数据类型创建对应的解析对象
 */
public class AttrFactory {
	/**
	 * Several ids share PaymentResultVo because their responses have the same ret/message/payCode
	 * shape. Any id that is not listed falls to default and yields null, which a caller must check
	 * before calling parseJson.
	 */
	public static ParseBaseVo creater(int type) {
		ParseBaseVo vo = null;
		switch (type) {
		case HttpContants.PAY_PURCHASE_TASKID:
			vo = new PurchaseResult();
			break;
		case HttpContants.ALIPAY_ADVANCE_TASKID:
			vo = new AliPaymentResult();
			break;
		case HttpContants.UNIONPAY_ADVANCE_TASKID:
			vo = new UnionPaymentResult();
			break;
		case HttpContants.SZFPAY_ADVANCE_TASKID:
		case HttpContants.GOOGLE_ADVANCE_TASKID:
		case HttpContants.FORTUMO_ADVANCE_TASKID:
		case HttpContants.MYCARD_ADVANCE_TASKID:
		case HttpContants.PAYPAL_ADVANCE_TASKID:
			vo = new PaymentResultVo();
			break;
		case HttpContants.TENPAY_ADVANCE_TASKID:
			vo = new TenPayResult();
			break;
		case HttpContants.MM_ADVANCE_TASKID:
			vo = new MMPaymentResult();
			break;
		case HttpContants.URL_HUI_TASKID:
			vo = new HuiPaymentResult();
			break;
		case HttpContants.YILIAN_ADVANCE_TASKID:
			vo = new YilianPaymentResult();
			break;
		default:
			break;
		}
		return vo;
	}
}
