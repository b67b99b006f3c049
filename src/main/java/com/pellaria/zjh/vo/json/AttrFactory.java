package com.pellaria.zjh.vo.json;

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
	public static ParseBaseVo creater(int type) {
		ParseBaseVo vo = null;
		switch (type) {
		case 101:
			vo = new PurchaseResult();
			break;
		case 102:
			vo = new AliPaymentResult();
			break;
		case 103:
			vo = new UnionPaymentResult();
			break;
		case 104:
		case 116:
		case 117:
		case 118:
		case 119:
			vo = new PaymentResultVo();
			break;
		case 108:
			vo = new TenPayResult();
			break;
		case 113:
			vo = new MMPaymentResult();
			break;
		case 115:
			vo = new HuiPaymentResult();
			break;
		case 120:
			vo = new YilianPaymentResult();
			break;
		default:
			break;
		}
		return vo;
	}
}
