/*
 * Dispatches the third-party proxy's work by channel id. UnionPay, credit card and Tenpay are
 * delegated to their managers. Alipay and Huifubao are handled inline, and their bad parameters or
 * unknown channels are answered at once with code 1. A payment whose answer comes back later
 * reaches handleActivityResult with the same channel id, which either forwards it to the UnionPay
 * manager or turns the Heepay result into a PayCallBack code.
 */
package com.bralaza.pay.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bralaza.pay.other.tenpay.TenPayManager;
import com.bralaza.pay.other.unionpay.UnionPayManager;
import com.bralaza.pay.proxy.IPayHandleActivityResult;
import com.bralaza.pay.proxy.IPayProxy;
import com.bralaza.pay.proxy.PayCallBack;
import com.bralaza.pay.proxy.PayConstants.AliPayPassValue;
import com.bralaza.pay.proxy.PayConstants.HuiPayPassValue;
import com.bralaza.pay.proxy.PayConstants.PayChannelId;
import com.heepay.plugin.HeepayPlugin;

import java.util.HashMap;

/**
 * Third-party pay proxy (PAY_PROXY_OTHER): UnionPay and credit card go to the UnionPay manager,
 * Tenpay to the Tenpay manager; Alipay opens its pay url in the browser and Huifubao hands its
 * token to the Heepay plug-in, whose answer comes back through handleActivityResult.
 */
public class OtherPayProxy implements IPayProxy, IPayHandleActivityResult
{
    private UnionPayManager unionPayManager = new UnionPayManager();

    private TenPayManager tenPayManager = new TenPayManager();

    private static boolean isUnionPay(long channelId)
    {
        // Credit card takes the UnionPay path in both startPay and handleActivityResult.
        return channelId == PayChannelId.PAY_CHANNEL_UNION || channelId == PayChannelId.PAY_CHANNEL_CREDIT;
    }

    @Override
    public void handleActivityResult(long channelId, int requestCode, int resultCode, Intent data, PayCallBack callBack)
    {
        // Only UnionPay, credit card and Huifubao results are mapped here; for any other channel
        // id nothing is called.
        if (isUnionPay(channelId))
        {
            unionPayManager.handleActivityResult(channelId, requestCode, resultCode, data, callBack);
        } else if (channelId == PayChannelId.PAY_CHANNEL_HUIFUBAOPAY)
        {
            // The plug-in result maps to 0 for paid, -999 for cancelled and 1 for anything else,
            // including an unreadable result.
            int result = HeepayPlugin.getPayResult(data);
            if (result == HeepayPlugin.RESULT_PAID)
            {
                callBack.onPayResult(0, channelId, "支付成功", null);
            } else if (result == HeepayPlugin.RESULT_CANCELLED)
            {
                callBack.onPayResult(-999, channelId, "用户取消支付", null);
            } else
            {
                callBack.onPayResult(1, channelId, "支付失败", null);
            }
        }
    }

    @Override
    public void initPay(Activity context, HashMap<String, Object> param)
    {
        // Both managers are set up with the same parameter map, whichever channel is later used.
        unionPayManager.initPay(context, param);
        tenPayManager.initPay(context, param);
    }

    @Override
    public void startPay(Activity context, long channelId, HashMap<String, Object> param, PayCallBack callBack)
    {
        if (isUnionPay(channelId))
        {
            unionPayManager.startPay(context, channelId, param, callBack);
        } else if (channelId == PayChannelId.PAY_CHANNEL_TENPAY)
        {
            tenPayManager.startPay(context, channelId, param, callBack);
        } else if (channelId == PayChannelId.PAY_CHANNEL_ALIPAY)
        {
            // A null map, or a missing or empty url, reports code 1 and opens nothing.
            String url = param == null ? null : (String) param.get(AliPayPassValue.KEY_PAYURL);
            if (TextUtils.isEmpty(url))
            {
                callBack.onPayResult(1, channelId, "支付参数错误", null);
            } else
            {
                // This method sends no result after opening the viewer.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } else if (channelId == PayChannelId.PAY_CHANNEL_HUIFUBAOPAY)
        {
            String tid = param == null ? null : (String) param.get(HuiPayPassValue.KEY_TID);
            if (TextUtils.isEmpty(tid))
            {
                callBack.onPayResult(1, channelId, "支付参数错误", null);
            } else
            {
                // tid passed the check, so param is non-null here; aid and bn are passed as found,
                // possibly null, and the answer comes back through handleActivityResult.
                HeepayPlugin.pay(context, tid, (String) param.get(HuiPayPassValue.KEY_AID),
                        (String) param.get(HuiPayPassValue.KEY_BN));
            }
        } else
        {
            // Any other channel id gets code 1 at once.
            callBack.onPayResult(1, channelId, "不支持该支付方式", null);
        }
    }
}
