/*
 * The proxy's result hook: a code, the channel id, a description and optional data.
 */
package com.bralaza.pay.proxy;

/**
 * 支付结果回调
 */
public interface PayCallBack
{
    void onPayResult(int retCode, long channelId, String desc, Object payData);
}
