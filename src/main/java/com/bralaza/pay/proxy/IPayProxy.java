/*
 * Contract each pay proxy keeps: initPay with a parameter map, then startPay per channel, which
 * reports its outcome to the given PayCallBack.
 */
package com.bralaza.pay.proxy;

import android.app.Activity;

import java.util.HashMap;

/**
 * 支付代理, PayProxyCenter creates each one by reflection from its class name.
 */
public interface IPayProxy
{
    void initPay(Activity context, HashMap<String, Object> param);

    void startPay(Activity context, long channelId, HashMap<String, Object> param, PayCallBack callBack);
}
