/*
 * Defines the int message ids that the pay flow sends through an Android Handler. The
 * loading-dialog ids and the pay-logic ids sit in separate nested classes with distinct bases, so
 * a single handleMessage can switch on msg.what without two ids colliding.
 */
package com.pellaria.zjh.pay;

/**
 * 此类包含处理过程的各种消息的定义
 */
public class PayMsgs {

	/**
	 * @ClassName: SendLoadingMsg
	 * @Description: 等待对话框处理消息
	 */
	public static final class SendLoadingMsg {
		/**
		 * Dialog ids start above 0x10000, for example SHOW = 0x10001, which keeps them apart from
		 * the 0x20000 block below.
		 */
		public static final int BASE = 0x10000;
		/** 显示等待对话框 */
		public static final int SHOW = BASE + 1;
		/** 移除等待对话框 */
		public static final int DISMISS = BASE + 2;
	}

	/**
	 * @ClassName: PayRequestLogicMsg
	 * @Description: 支付过程处理的消息ID
	 */
	public static final class PayRequestLogicMsg {
		/**
		 * The ids run from 0x20001 to 0x2000E, but not in declaration order; UNION is BASE+7 while
		 * TEN is BASE+8, so match on the values and not on their position.
		 */
		public static final int BASE = 0x20000;
		/** 出错了 */
		public static final int PAY_ERROR = BASE + 1;
		/** 请求失败 */
		public static final int PAY_FAIL = BASE + 2;
		/** 请求成功 */
		public static final int PAY_ORDER_SUCCESS = BASE + 3;
		/** mm支付订单成功 */
		public static final int MM_PAY_ORDER_SUCCESS = BASE + 4;
		/** 支付返回结果 */
		public static final int PAY_RESULT_MSG = BASE + 5;
		/** 支付宝支付订单成功 */
		public static final int ALI_PAY_ORDER_SUCCESS = BASE + 6;
		/** 腾讯微信支付订单成功 */
		public static final int TEN_PAY_ORDER_SUCCESS = BASE + 8;
		/** 汇支付订单成功 */
		public static final int HUI_PAY_ORDER_SUCCESS = BASE + 9;
		/** 银联支付订单成功 */
		public static final int UNION_PAY_ORDER_SUCCESS = BASE + 7;
		/** google支付订单成功 */
		public static final int GOOGLE_PAY_ORDER_SUCCESS = BASE + 10;
		/** Fortumo支付订单成功 */
		public static final int FORTUMO_PAY_ORDER_SUCCESS = BASE + 11;
		/** mycard支付 订单成功 */
		public static final int MYCARD_PAY_ORDER_SUCCESS = BASE + 12;
		/** PayPal支付订单成功 */
		public static final int PAYPAL_PAY_ORDER_SUCCESS = BASE + 13;
		/** Yilian支付订单成功 */
		public static final int YILIAN_PAY_ORDER_SUCCESS = BASE + 14;
	}

}
