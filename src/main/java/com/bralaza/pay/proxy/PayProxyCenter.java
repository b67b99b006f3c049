/*
 * Routes payment requests to proxy implementations that are chosen by channel id and loaded by
 * class name at runtime. getProxyKey turns a channel id into a PayProxyKey. getPayProxy resolves
 * that key to a class name from mProxyPathMap, instantiates it reflectively and caches it, so each
 * proxy is one shared object for the life of the process. startPay, initPay and the activity and
 * application hooks all go through that pair, and a hook reaches a proxy only when it implements
 * the matching optional interface. A proxy whose class is absent resolves to null and is not
 * cached, so its lookup is retried on every call.
 */
package com.bralaza.pay.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bralaza.pay.proxy.PayConstants.PayChannelId;
import com.bralaza.pay.proxy.PayConstants.PayProxyKey;
import com.pellaria.zjh.http.Mlog;

import java.util.HashMap;

public class PayProxyCenter
{
    /**
     * Set only by initPay and returned by getContext; startPay does not update it.
     */
    private Activity context;

    private static PayProxyCenter mPayProxyCenter;

    /**
     * Fixed table from proxy key to fully qualified class name, filled once in the constructor.
     */
    private HashMap<Integer, String> mProxyPathMap = new HashMap<Integer, String>();

    /**
     * Holds only proxies that loaded successfully; a null is never stored.
     */
    private HashMap<Integer, IPayProxy> mPayProxyMap = new HashMap<Integer, IPayProxy>();
    
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    static
    {
        mPayProxyCenter = new PayProxyCenter();
    }

    private PayProxyCenter()
    {
        this.mProxyPathMap.put(PayProxyKey.PAY_PROXY_AI_YOU, "com.bralaza.pay.ai.AiPayProxy");
        this.mProxyPathMap.put(PayProxyKey.PAY_PROXY_MM, "com.bralaza.pay.mm.MMPayProxy");
        this.mProxyPathMap.put(PayProxyKey.PAY_PROXY_MM_BASE, "com.bralaza.pay.mmbase.MMBasePayProxy");
        this.mProxyPathMap.put(PayProxyKey.PAY_PROXY_OTHER, "com.bralaza.pay.other.OtherPayProxy");
        this.mProxyPathMap.put(PayProxyKey.PAY_PROXY_UNICOM, "com.bralaza.pay.unicom.UnicomPayProxy");
        this.mProxyPathMap.put(PayProxyKey.PAY_PROXY_MYCARD, "com.bralaza.pay.mycard.MyCardPayProxy");
        this.mProxyPathMap.put(PayProxyKey.PAY_PROXY_SMS, "com.bralaza.pay.sms.SMSPayProxy");
        this.mProxyPathMap.put(PayProxyKey.PAY_PROXY_FORTUMO, "com.bralaza.pay.fortumo.FortumoPayProxy");
        this.mProxyPathMap.put(PayProxyKey.PAY_PROXY_PAYPAL, "com.bralaza.pay.paypal.PayPalPayProxy");
        this.mProxyPathMap.put(PayProxyKey.PAY_PROXY_GOOGLE, "com.bralaza.pay.google.GooglePayProxy");
        this.mProxyPathMap.put(PayProxyKey.PAY_PROXY_YILIAN, "com.bralaza.pay.yilian.YilianPayProxy");
    }

    public static PayProxyCenter getInstance()
    {
        return PayProxyCenter.mPayProxyCenter;
    }
    
    /**
     * 根据支付渠道获取相应的key值
     * 
     * @param channelId
     * @return
     */
    private int getProxyKey(long channelId)
    {
        // Any id not matched below falls back to PAY_PROXY_OTHER, e.g. PAY_CHANNEL_TENPAY
        // 1000200012000000 and PAY_CHANNEL_UNION both map to 5.
        int proxyKey = PayProxyKey.PAY_PROXY_OTHER;

        if (channelId == PayChannelId.PAY_CHANNEL_AI_YOU) // 中国电信
        {
            proxyKey = PayProxyKey.PAY_PROXY_AI_YOU;
        } 
        else if (channelId == PayChannelId.PAY_CHANNEL_MM || channelId == PayChannelId.PAY_CHANNEL_MM_WEAKNET) // 移动新短代
        {
            // The standard and weak-network MM ids share one proxy.
            proxyKey = PayProxyKey.PAY_PROXY_MM;
        } 
        else if (channelId == PayChannelId.PAY_CHANNEL_MM_BASE) // 移动基地计费
        {
            proxyKey = PayProxyKey.PAY_PROXY_MM_BASE;
        } 
        else if (channelId == PayChannelId.PAY_CHANNEL_UNIW) // 中国联通
        {
            // PAY_CHANNEL_UNIW ends in 1; PAY_CHANNEL_UNI, one lower, is not listed and therefore
            // goes to PAY_PROXY_OTHER.
            proxyKey = PayProxyKey.PAY_PROXY_UNICOM;
        }
        else if (channelId == PayChannelId.PAY_CHANNEL_MYCARD)
        {
            proxyKey = PayProxyKey.PAY_PROXY_MYCARD;
        }
        else if (channelId == PayChannelId.PAY_CHANNEL_SMS)
        {
            proxyKey = PayProxyKey.PAY_PROXY_SMS;
        }
        else if(channelId == PayChannelId.PAY_CHANNEL_FORTUMO)
        {
            proxyKey = PayProxyKey.PAY_PROXY_FORTUMO;
        }
        else if(channelId == PayChannelId.PAY_CHANNEL_PAYPAL)
        {
            proxyKey = PayProxyKey.PAY_PROXY_PAYPAL;
        }
        else if(channelId == PayChannelId.PAY_CHANNEL_GOOGLE)
        {
            proxyKey = PayProxyKey.PAY_PROXY_GOOGLE;
        }
        else if(channelId == PayChannelId.PAY_CHANNEL_YILIAN)
        {
            proxyKey = PayProxyKey.PAY_PROXY_YILIAN;
        }
        else
        {
            // 除移动话单支付和电信支付其他支付目前都属于第三方支付
            proxyKey = PayProxyKey.PAY_PROXY_OTHER;
        }

        return proxyKey;
    }

    public Activity getContext()
    {
        return context;
    }

    /**
     * Returns a carrier key only when exactly one of the four carrier proxies can be loaded, and
     * PAY_PROXY_OTHER when none or several can. With only MMPayProxy present the result is 2; with
     * both AiPayProxy and MMPayProxy present it is 5. Each call also loads and caches whichever of
     * the four exist.
     */
    public int getPackageType()
    {
        int result = PayConstants.PayProxyKey.PAY_PROXY_OTHER;

        IPayProxy aiYouProxy = getPayProxy(PayConstants.PayProxyKey.PAY_PROXY_AI_YOU);
        IPayProxy mmProxy = getPayProxy(PayConstants.PayProxyKey.PAY_PROXY_MM);
        IPayProxy mmBaseProxy = getPayProxy(PayConstants.PayProxyKey.PAY_PROXY_MM_BASE);
        IPayProxy unicomProxy = getPayProxy(PayConstants.PayProxyKey.PAY_PROXY_UNICOM);

        if (aiYouProxy != null && mmProxy == null && mmBaseProxy == null && unicomProxy == null)
        {
            result = PayProxyKey.PAY_PROXY_AI_YOU;
        } 
        else if (aiYouProxy == null && mmProxy != null && mmBaseProxy == null && unicomProxy == null)
        {
            result = PayProxyKey.PAY_PROXY_MM;
        } 
        else if (aiYouProxy == null && mmProxy == null && mmBaseProxy != null && unicomProxy == null)
        {
            result = PayProxyKey.PAY_PROXY_MM_BASE;
        }else if(aiYouProxy == null && mmProxy == null && mmBaseProxy == null && unicomProxy != null)
        {
            result = PayProxyKey.PAY_PROXY_UNICOM;
        }

        return result;
    }

    /**
     * 根据key获取代理
     * @param key
     * @return
     */
    @SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
    public IPayProxy getPayProxy(int key)
    {
        IPayProxy proxy = null;
    
        // Cache hit: every later lookup of this key returns the same instance.
        if (this.mPayProxyMap.containsKey(key))
        {
            proxy = this.mPayProxyMap.get(key);
    
        } else
        {
            try
            {
                // A key with no entry passes null to Class.forName, which throws; the catch below
                // turns that into a null result.
                Class clazz = Class.forName(this.mProxyPathMap.get(key));
                // Needs an accessible no-argument constructor; a class that is not an IPayProxy
                // fails the cast, and that failure is also caught.
                proxy = (IPayProxy) clazz.newInstance();
                this.mPayProxyMap.put(key, proxy);
            } catch (Exception e)
            {
                // Failure is only logged and nothing is cached, so the next call retries the
                // reflection.
                Mlog.d("initPay", "init : " + e.getMessage());
            }
        }
    
        return proxy;
    }

    /**
     * 外部处理activity的destory
     * 
     * @param activity
     * @param channelId
     */
    
    public void handelActivityDestory(Activity activity, long channelId)
    {
        // Routed by channel id like startPay; proxies that do not implement
        // IPayActivityCycleFunction are skipped silently.
        int proxyKey = getProxyKey(channelId);
        IPayProxy payProxy = getPayProxy(proxyKey);

        if (payProxy != null && payProxy instanceof IPayActivityCycleFunction)
        {
            Mlog.d("startPay", "handelActivityDestory......"
                    + payProxy.getClass().getSimpleName());
            ((IPayActivityCycleFunction) payProxy).onDestory(activity, channelId);
        }
    }
 
 
    /**
     * 外部调用application的初始化
     * 
     * @param application
     */
    public void handelApplicationCreate(Application application)
    {
        // Only the Unicom proxy receives the application callback.
        int proxyKey = PayProxyKey.PAY_PROXY_UNICOM;
        // Looked up even when no Unicom channel is in use, so the Unicom class, if present, is
        // instantiated on the first call.
        IPayProxy payProxy = getPayProxy(proxyKey);
 
        if (payProxy != null && payProxy instanceof IPayApplicationCreate)
        {
            Mlog.d("startPay", "handelApplicationCreate......"
                    + payProxy.getClass().getSimpleName());
            ((IPayApplicationCreate) payProxy).onCreate(application);
        }
    }

    /**
     * 
     * 外部调用activity的初始化
     * 
     * @param activity
     * @param channelId
     */

    public void handleActivityCreate(Activity activity, long channelId)
    {
        int proxyKey = getProxyKey(channelId);
        IPayProxy payProxy = getPayProxy(proxyKey);

        if (payProxy != null && payProxy instanceof IPayActivityCycleFunction)
        {
            Mlog.d("startPay", "handleActivityCreate......"
                    + payProxy.getClass().getSimpleName());
            ((IPayActivityCycleFunction) payProxy).onCreate(activity, channelId);
        }
    }

    /**
     * 外部处理的支付方式
     * 
     * @param channelId
     * @param requestCode
     * @param resultCode
     * @param data
     * @param callBack
     */
    public void handleActivityResult(long channelId, int requestCode,
            int resultCode, Intent data, PayCallBack callBack)
    {
        int proxyKey = getProxyKey(channelId);
        // A result for a channel that maps to PAY_PROXY_OTHER, such as PAY_CHANNEL_UNION, goes to
        // the OTHER proxy, which must implement IPayHandleActivityResult to receive it.
        IPayProxy payProxy = getPayProxy(proxyKey);

        if (payProxy != null && payProxy instanceof IPayHandleActivityResult)
        {
            Mlog.d("startPay", "handleActivityResult......"
                    + payProxy.getClass().getSimpleName());
            ((IPayHandleActivityResult) payProxy).handleActivityResult(
                    channelId, requestCode, resultCode, data, callBack);
        }
    }

    public void initPay(Activity context, int proxyKey, HashMap<String, Object> param)
    {
        // Unlike startPay, this takes a proxy key directly rather than a channel id.
        this.context = context;
        IPayProxy payProxy = getPayProxy(proxyKey);

        if (payProxy != null)
        {
            Mlog.d("initPay", payProxy.getClass().getSimpleName());
            payProxy.initPay(context, param);
        }
    }

    /**
     * 是否有其他支付
     * 
     * @return
     */
    public boolean isHaveOtherPay()
    {
        // True when the OTHER proxy class can be loaded; the check itself loads and caches it.
        return getPayProxy(PayProxyKey.PAY_PROXY_OTHER) != null;
    }

    public void startPay(Activity context, long channelId, HashMap<String, Object> param, PayCallBack callBack)
    {
        // 根据channelId选择不同的支付方式
        int proxyKey = getProxyKey(channelId);

        IPayProxy payProxy = getPayProxy(proxyKey);

        if (payProxy != null)
        {
            Mlog.d("startPay", payProxy.getClass().getSimpleName());
            payProxy.startPay(context, channelId, param, callBack);
        } else
        {
            // When no proxy can be loaded for the channel, this reports 1 instead of throwing;
            // callBack must be non-null here.
            callBack.onPayResult(1, channelId, "不支付该支付方式！", null);
        }
    }
}
