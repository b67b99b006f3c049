package com.pellaria.zjh.pay;

import com.pellaria.zjh.vo.VG_PayBean;

/**
 * 支付结果回调, implemented by the game
 */
public interface VG_PayCallback {

	void onPayCallback(int retCode, VG_PayBean payBean);
}
