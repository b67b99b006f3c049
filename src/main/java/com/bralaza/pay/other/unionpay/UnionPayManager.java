/*
 * Starts a UnionPay payment for a transaction number and turns the returned activity result into a
 * PayCallBack call. startPay reads tn from the parameter map and launches PayActivity through
 * UPPayAssistEx. The outcome comes back to the host activity, which must forward it to
 * handleActivityResult. That method uses the callback and channel id passed to it, not the fields
 * stored by startPay.
 */
package com.bralaza.pay.other.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bralaza.pay.proxy.IPayHandleActivityResult;
import com.bralaza.pay.proxy.IPayProxy;
import com.bralaza.pay.proxy.PayCallBack;
import com.bralaza.pay.proxy.PayConstants.PayRetCode;
import com.bralaza.pay.proxy.PayConstants.UnionPayPassValue;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;

public class UnionPayManager implements IPayHandleActivityResult, IPayProxy
{
    private Activity context;

    private String tn;

    private long channelId;

    private PayCallBack callback;

    /**
     * 从配置的支付参数中获取参数
     * 
     * @param param 配置的支付参数 
     */
    private boolean initPayArgsFromMap(HashMap<String, Object> param)
    {
        boolean result = false;
        // True only when the key is present; a present key with a null value still succeeds and
        // leaves tn null, and on failure tn keeps any earlier value.
        if (param != null && param.containsKey(UnionPayPassValue.KEY_TN))
        {
            result = true;
            tn = (String) param.get(UnionPayPassValue.KEY_TN);
        }

        return result;
    }

    @Override
    public void handleActivityResult(long channelId, int requestCode, int resultCode, Intent data, PayCallBack call)
    {
        // requestCode and resultCode are not consulted; only the pay_result extra decides the
        // outcome.
        if (data != null)
        {
            Bundle bundle = data.getExtras();
            String pay_result = bundle.getString("pay_result");

            if (!TextUtils.isEmpty(pay_result))
            {
                // Compared case-insensitively: success gives 0, fail gives 1, cancel gives -999;
                // an empty or any other value produces no callback at all.
                if (pay_result.equalsIgnoreCase("success"))
                {
                    call.onPayResult(0, channelId, "支付成功", null);
                } else if (pay_result.equalsIgnoreCase("fail"))
                {
                    call.onPayResult(1, channelId, "支付失败", null);
                    
                } else if (pay_result.equalsIgnoreCase("cancel"))
                {

                    call.onPayResult(-999, channelId, "用户取消支付", null);
                    
                }
            }
        } else
        {
            // A missing intent is treated as failure with code 1.
            call.onPayResult(1, channelId, "支付失败", null);
        }
    }

    @Override
    public void initPay(Activity context, HashMap<String, Object> param)
    {

    }

    @Override
    public void startPay(Activity context, long channelId, HashMap<String, Object> param, PayCallBack callback)
    {
        this.context = context;
        this.callback = callback;
        this.channelId = channelId;
        
        boolean flag = initPayArgsFromMap(param);
        if (flag)
        {
            try
            {
                // Launches the payment activity and returns; the result is delivered later through
                // handleActivityResult, not through this method.
                UPPayAssistEx.startPayByJAR(context, PayActivity.class, null, null, tn, "00");
            } catch (Exception e)
            {
                e.printStackTrace();
                // Launch failures report PAY_EXCEPTION_ERROR with the exception message as detail.
                callback.onPayResult(PayRetCode.PAY_EXCEPTION_ERROR, channelId, "支付失败", "银联支付出现异常Exception:"+e.getMessage());
            }
        } else
        {
            // Reached when param is null or has no tn key.
            callback.onPayResult(1, channelId, "支付参数错误", null);
        }
    }

}
