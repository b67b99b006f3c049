/*
 * Plain holder for one pay outcome: code, channel id and description.
 */
package com.pellaria.zjh.vo;

/**
 * 支付结果, sent to the pay screen as PAY_RESULT_MSG
 */
public class PaymentResult {

	public int retCode;

	public long channelId;

	public String desc;
}
