/*
 * Runs a Tenpay payment through TenpayServiceHelper and turns its asynchronous JSON reply into one
 * PayCallBack result. startPay stores the activity, channel id and callback in fields and copies
 * four string arguments from the parameter map. It then either asks the helper to install its
 * service or calls pay with mHandler and message code 100. The handler parses statusCode from the
 * reply and reports through the stored callback and channel id. So startPay must run before any
 * reply arrives, and a later startPay replaces the target of an earlier reply still pending.
 * initPay does nothing.
 */
package com.bralaza.pay.other.tenpay;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bralaza.pay.proxy.IPayProxy;
import com.bralaza.pay.proxy.PayCallBack;
import com.bralaza.pay.proxy.PayConstants.PayRetCode;
import com.bralaza.pay.proxy.PayConstants.TenPayPassValue;
import com.tenpay.android.service.TenpayServiceHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TenPayManager implements IPayProxy
{
    private Activity context;

    /**
     * Filled together with bargainor, token and apkPath by initPayArgsFromMap; left unchanged when
     * a required key is missing.
     */
    private String caller;

    private String bargainor;

    private String token;

    private String apkPath;

    /**
     * Set by startPay and read later by mHandler and the install cancel listener, both of which
     * run after startPay has returned.
     */
    private long channelId;

    private PayCallBack callback;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this manager, so
     * handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                int pResult;
                StringBuffer rMesg;
                // Only code 100, the value passed to tenpay.pay, is handled; any other message is
                // ignored without a callback.
                switch (msg.what)
                {
                    case 100:

                        // A non-String obj throws ClassCastException, which the outer catch
                        // reports as PAY_EXCEPTION_ERROR.
                        String result = (String) msg.obj;
                        String code = null;
                        
                        try
                        {
                            // Malformed JSON or a missing statusCode throws JSONException, which
                            // is only printed; code stays null and the result becomes 1 with the
                            // generic failure message.
                            JSONObject jResult = new JSONObject(result);

                            if (jResult != null)
                            {
                                code = jResult.getString("statusCode");
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        // 1 is the fallback both for an absent code and for any nonzero code not
                        // listed below.
                        pResult = 1;
                        rMesg = new StringBuffer();
                        if (code != null && !TextUtils.isEmpty(code))
                        {
                            if ("0".equals(code))
                            {
                                pResult = 0;
                                rMesg.append("支付成功");
                            } else
                            {
                                // Recognised codes are passed on unchanged as the numeric result,
                                // e.g. statusCode "66200003" gives pResult 66200003 with the
                                // user-abandoned message, so callers can branch on Tenpay's own
                                // numbers.
                                if (code.equals("66200000"))
                                {
                                    pResult = 66200000;
                                    rMesg.append("请确认您的网络是否异常");
                                } else if (code.equals("66200001"))
                                {
                                    pResult = 66200001;
                                    rMesg.append("财付通服务端系统繁忙,请稍后");
                                } else if (code.equals("66200002"))
                                {
                                    pResult = 66200002;
                                    rMesg.append("共享登录商户身份验证失败");
                                } else if (code.equals("66200003"))
                                {
                                    pResult = 66200003;
                                    rMesg.append("用户主动放弃本次支付操作");
                                } else if (code.equals("66200004"))
                                {
                                    pResult = 66200004;
                                    rMesg.append("内存访问出错");
                                } else if (code.equals("66210013"))
                                {
                                    pResult = 66210013;
                                    rMesg.append("查询订单信息出错");
                                } else if (code.equals("66210020"))
                                {
                                    pResult = 66210020;
                                    rMesg.append("暂不支持此支付类型");
                                } else if (code.equals("66210035"))
                                {
                                    pResult = 66210035;
                                    rMesg.append("此订单已支付成功，请勿重复支付");
                                } else
                                {
                                    rMesg.append("支付失败");
                                }
                            }
                        }else
                        {
                            rMesg.append("支付失败");
                        }

                        // The outcome reaches the caller only through the callback stored by the
                        // latest startPay, with no detail string.
                        callback.onPayResult(pResult, channelId, rMesg.toString(), null);
                        break;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                // Any exception in handling, including one thrown by the callback itself, is
                // reported as PAY_EXCEPTION_ERROR, 0x10000 + 1 = 65537, with the exception message
                // as detail.
                callback.onPayResult(PayRetCode.PAY_EXCEPTION_ERROR, channelId, "订单支付失败", "财付通订单支付失败Exception:"+e.getMessage());
            }
        }

    };

    /**
     * 从配置的支付参数中获取参数
     * 
     * @param param 配置的支付参数 
     */
    private boolean initPayArgsFromMap(HashMap<String, Object> param)
    {
        // Succeeds only when all four keys are present; a key mapped to null still counts and sets
        // its field to null. Values are cast to String, so a non-String value throws
        // ClassCastException, and because startPay calls this outside its try block that exception
        // reaches startPay's caller.
        boolean result = false;
        if (param != null && param.containsKey(TenPayPassValue.KEY_BARGAINOR)
                && param.containsKey(TenPayPassValue.KEY_CALLER) && param.containsKey(TenPayPassValue.KEY_TOKEN)
                && param.containsKey(TenPayPassValue.KEY_APKPATH))
        {
            result = true;
            bargainor = (String) param.get(TenPayPassValue.KEY_BARGAINOR);
            caller = (String) param.get(TenPayPassValue.KEY_CALLER);
            token = (String) param.get(TenPayPassValue.KEY_TOKEN);
            apkPath = (String) param.get(TenPayPassValue.KEY_APKPATH);
        }
        
        return result;
    }

    /**
     * No setup happens here; every argument is read in startPay.
     */
    @Override
    public void initPay(Activity context, HashMap<String, Object> param)
    {
       
    }

    @Override
    public void startPay(Activity context, long channelId, HashMap<String, Object> param, PayCallBack callback)
    {
        // Assigned before pay or installTenpayService so the asynchronous handlers report with
        // this call's channel and callback.
        this.context = context;
        this.channelId = channelId;
        this.callback = callback;
        
        boolean flag = initPayArgsFromMap(param);
        
        // Logged before the flag check, so when parsing fails it shows whatever caller held from
        // an earlier call, or null.
        Log.d("startPay", "caller = " + caller);
        if (flag)
        {
            try
            {
                TenpayServiceHelper tenpay = new TenpayServiceHelper(context);
    
                // 静默模式下的日志显示开关
                tenpay.setLogEnabled(true);
    
                // 判断是否安装财付通安全支付服务
                if (!tenpay.isTenpayServiceInstalled(9))
                {
    
                    // 自动安装财付通安全支付服务客户端apk
                    tenpay.installTenpayService(new DialogInterface.OnCancelListener() {
    
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            // Cancelling the install dialog reports 1; no payment is started on
                            // this path, so startPay must be called again after installation.
                            TenPayManager.this.callback.onPayResult(1, TenPayManager.this.channelId, "为了保证您的支付安全,请安装财付通安全支付服务应用", null);
                        }
                    }, apkPath);
                } else
                {
                    // Only the three payment arguments go to the helper; apkPath is used solely
                    // for installation.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("token_id", token);
                    map.put("bargainor_id", bargainor);
                    map.put("caller", caller);
                    // Returns before payment completes; the outcome arrives later as a message
                    // with what 100 on mHandler.
                    tenpay.pay(map, mHandler, 100);
    
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                // Synchronous helper failures report plain 1, not PAY_EXCEPTION_ERROR as the
                // handler does.
                callback.onPayResult(1, channelId, "支付异常", null);
            }
        }else
        {
            // Reached when param is null or lacks any of the four keys.
            callback.onPayResult(1, channelId, "支付参数错误", null);
        }
    }

}
