/*
 * STAND-IN base for the channel pay modules that the game ships beside the SDK (AiYou, MM, MM base,
 * Unicom WOW, MyCard, Fortumo, PayPal, Google, Yilian): each wraps a carrier's or a vendor's billing,
 * which can't be had here. PayProxyCenter makes them by class name; each module file in stubs/ only
 * extends this. It takes no payment: startPay keeps the params it was handed and answers 1 "支付失败"
 * (unpaid), unless a test's own call to setNextResult set another answer for that channel. See README.
 */
package payplatform.standin;

import android.app.Activity;

import com.bralaza.pay.proxy.IPayProxy;
import com.bralaza.pay.proxy.PayCallBack;

import java.util.HashMap;
import java.util.Map;

public abstract class ChannelModuleStandIn implements IPayProxy {

    private static final Map<Long, Integer> nextResults = new HashMap<Long, Integer>();

    private static final Map<Long, HashMap<String, Object>> lastParams = new HashMap<Long, HashMap<String, Object>>();

    /** For tests only: the answer of the channel's next payment, 0 paid or -999 cancelled. */
    public static synchronized void setNextResult(long channelId, int retCode) {
        nextResults.put(channelId, retCode);
    }

    /** The params the channel's last payment was started with. */
    public static synchronized HashMap<String, Object> lastParams(long channelId) {
        return lastParams.get(channelId);
    }

    @Override
    public void initPay(Activity context, HashMap<String, Object> param) {
    }

    @Override
    public void startPay(Activity context, long channelId, HashMap<String, Object> param, PayCallBack callBack) {
        Integer retCode;
        synchronized (ChannelModuleStandIn.class) {
            lastParams.put(channelId, param);
            retCode = nextResults.remove(channelId);
        }
        if (retCode == null) {
            callBack.onPayResult(1, channelId, "支付失败", null);
        } else {
            callBack.onPayResult(retCode, channelId, retCode == 0 ? "支付成功" : "用户取消支付", null);
        }
    }
}
