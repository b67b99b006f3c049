/*
 * Builds the server requests that open an order for each payment channel, plus the main purchase
 * order, posts them through the shared HTTP helper, and turns every reply into exactly one Handler
 * message. Each channel method follows the same path: fill a parameter map, build a Task with a
 * task id and a URL looked up by key, post it, then in the UrlRequestCallBack inspect the parsed
 * result object and send either a channel-specific success code with its payload or PAY_FAIL.
 * Results never come back as return values, so callers must pass a Handler that understands the
 * PayRequestLogicMsg codes. The only state shared between calls is the HuiPay token id kept on the
 * game center's pay request.
 */
package com.pellaria.zjh.pay.logic;

import com.bralaza.pay.proxy.PayConstants.PayChannelId;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pellaria.zjh.HuiZhi_GameCenter;
import com.pellaria.zjh.config.Constants;
import com.pellaria.zjh.config.HttpContants;
import com.pellaria.zjh.config.JNIClinet;
import com.pellaria.zjh.http.HttpUtil;
import com.pellaria.zjh.http.Task;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.pay.PayMsgs.PayRequestLogicMsg;
import com.pellaria.zjh.pay.UrlRequestCallBack;
import com.pellaria.zjh.utils.Md5;
import com.pellaria.zjh.utils.MobileUtil;
import com.pellaria.zjh.utils.ParameterUtil;
import com.pellaria.zjh.utils.RSASignature;
import com.pellaria.zjh.utils.StringUtil;
import com.pellaria.zjh.vo.PayConfig;
import com.pellaria.zjh.vo.PaymentResult;
import com.pellaria.zjh.vo.PhoneInfoVo;
import com.pellaria.zjh.vo.json.attr.AliPaymentResult;
import com.pellaria.zjh.vo.json.attr.MMPaymentResult;
import com.pellaria.zjh.vo.json.attr.PaySettingVo;
import com.pellaria.zjh.vo.json.attr.PaymentResultVo;
import com.pellaria.zjh.vo.json.attr.PurchaseResult;
import com.pellaria.zjh.vo.json.attr.TenPayResult;
import com.pellaria.zjh.vo.json.attr.UnionPaymentResult;
import com.pellaria.zjh.vo.json.attr.YilianPaymentResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Has no fields besides the singleton, so each method works only from its arguments and the server
 * reply.
 */
public class RequestLogic {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and does no lazy
     * set-up.
     */
    private static RequestLogic mRequestLogic = new RequestLogic();

    /**
     *  单例
     */
    public static RequestLogic getInstance() {
        return mRequestLogic;
    }

    /**
     *  支付宝预订单
     * @param context
     * @param invoice
     * @param paidAmt
     * @param mHandler
     */
    public void AliPayOrderRequest(Context context, String invoice, String paidAmt, final Handler mHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("invoice", invoice);
        // Double.valueOf makes the amount numeric in the map: "12.50" is sent as 12.5, while a
        // non-numeric string throws NumberFormatException here and null throws
        // NullPointerException, both before any request is posted.
        params.put("paidAmt", Double.valueOf(paidAmt));
        Task task = new Task(context, HttpContants.ALIPAY_ADVANCE_TASKID, JNIClinet.getRequestUrl("alipay"), params);
        // Dialog id 1 is set on every channel request in this class except the MM one.
        task.setShowDialogId(1);
        HttpUtil.getInstance().doPostTask(task, new UrlRequestCallBack(mHandler) {
            /**
             * 请求结果回调
             */
            @Override
            public void doResult(Task task) {
                // Success needs a parsed AliPaymentResult with ret 0 and a non-blank url. The
                // whole object goes to the Handler so the receiver can read the url, and any other
                // outcome, including a missing parse result, becomes PAY_FAIL.
                if(task != null && task.getmTaskObject() != null) {
                    AliPaymentResult mAliPaymentResult = (AliPaymentResult)task.getmTaskObject();
                    if(mAliPaymentResult.getRet() == 0 && StringUtil.isNotBlank(mAliPaymentResult.getUrl())) {
                        Message msg = new Message();
                        msg.what = PayRequestLogicMsg.ALI_PAY_ORDER_SUCCESS;
                        msg.obj = mAliPaymentResult;
                        mHandler.sendMessage(msg);
                    }else{
                        mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                    }
                }else {
                    mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                }
            }

        });
    }

    /**
     *  神州付支付预订单
     * @param context
     * @param invoice
     * @param cardMoney
     * @param cardSN
     * @param cardPswd
     * @param cardType
     * @param mHandler
     */
    public void CardPayOrderRequest(Context context, String invoice, String cardMoney, String cardSN, String cardPswd, int cardType, final Handler mHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("invoice", invoice);
        params.put("cardMoney", cardMoney);
        params.put("cardSN", cardSN);
        params.put("cardpswd", cardPswd);
        // cardType goes out as its decimal string, so 3 becomes "3", while the card money, serial
        // and password strings go through unchanged under their keys.
        params.put("cardType", "" + cardType);
        Task task = new Task(context, HttpContants.SZFPAY_ADVANCE_TASKID, JNIClinet.getRequestUrl("szfpay"), params);
        task.setShowDialogId(1);
        HttpUtil.getInstance().doPostTask(task, new UrlRequestCallBack(mHandler) {
            /**
             * 请求结果回调
             */
            @Override
            public void doResult(Task task) {
                if(task != null && task.getmTaskObject() != null) {
                    PaymentResultVo vo = (PaymentResultVo)task.getmTaskObject();
                    // Unlike the other channels, ret is not judged here. Any parsed reply is
                    // wrapped in a PaymentResult tagged with the SZF channel id, with ret as
                    // retCode and the server message as desc. It is sent as PAY_RESULT_MSG, so the
                    // receiver decides success from retCode.
                    if(vo != null){
                        PaymentResult result = new PaymentResult();
                        result.retCode = vo.getRet();
                        result.channelId = PayChannelId.PAY_CHANNEL_SZF;
                        result.desc = vo.getMessage();
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = PayRequestLogicMsg.PAY_RESULT_MSG;
                        mHandler.sendMessage(msg);
                    }else {
                        mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                    }
                }else {
                    mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                }
            }

        });
    }

    /**
     * Fortumo支付跳转
     */
    public void FortumoPayOrderRequest(Context context, String invoice, final Handler mHandler){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("invoice", invoice);
        // Only the invoice is sent; the server is expected to know the amount from it.
        Task task = new Task(context, HttpContants.FORTUMO_ADVANCE_TASKID, JNIClinet.getRequestUrl("fortumoPay"), params);
        task.setShowDialogId(1);
        HttpUtil.getInstance().doPostTask(task, new UrlRequestCallBack(mHandler) {
            @Override
            public void doResult(Task task) {
                if(task != null && task.getmTaskObject() != null){
                    PaymentResultVo mPaymentResultVo = (PaymentResultVo) task.getmTaskObject();
                    // Only ret 0 counts as success. The Handler then gets an empty FORTUMO success
                    // message, so nothing from the reply is passed on.
                    if(mPaymentResultVo != null && mPaymentResultVo.getRet() == 0){
                        mHandler.sendEmptyMessage(PayRequestLogicMsg.FORTUMO_PAY_ORDER_SUCCESS);
                    }else{
                        mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                    }
                }else{
                    mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                }
            }
        });
    }

    /**
     * 谷歌支付商品信息
     */
    public void GooglePayOrderRequest(Context context, final String invoice, String itemId, final Handler mHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("invoice", invoice);
        // itemId is sent as given; the server answers with the payCode used for the Google
        // purchase.
        params.put("itemId", itemId);
        Task task = new Task(context, HttpContants.GOOGLE_ADVANCE_TASKID, JNIClinet.getRequestUrl("googlePay"), params);
        task.setShowDialogId(1);
        HttpUtil.getInstance().doPostTask(task, new UrlRequestCallBack(mHandler) {
            /**
             * 请求结果回调
             */
            @Override
            public void doResult(Task task) {
                if(task != null && task.getmTaskObject() != null) {
                    PaymentResultVo mGoogleOderidVo = (PaymentResultVo)task.getmTaskObject();
                    // There are two gates in order: ret must be 0, then payCode must be non-empty.
                    // Only the payCode string, not the whole result, is placed in msg.obj.
                    if(mGoogleOderidVo != null && mGoogleOderidVo.getRet() == 0){
                        String payCode = mGoogleOderidVo.getPayCode();
                        if(StringUtil.isNotEmpty(payCode)) {
                            Message msg = new Message();
                            msg.what = PayRequestLogicMsg.GOOGLE_PAY_ORDER_SUCCESS;
                            msg.obj = payCode;
                            mHandler.sendMessage(msg);
                        }else{
                            mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                        }
                    }else{
                        mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                    }
                }else{
                    mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                }
            }

        });
    }

    /**
     * HuiPay支付请求
     */
    public void HuiPayOrderRequest(Context context, final String invoice, String paidAmt, final Handler mHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("invoice", invoice);
        // The amount is parsed the same way as in the Alipay request, so a bad amount string
        // throws before posting.
        params.put("paidAmt", Double.valueOf(paidAmt));
        Task task = new Task(context, HttpContants.URL_HUI_TASKID, JNIClinet.getRequestUrl("huipay"), params);
        task.setShowDialogId(1);
        HttpUtil.getInstance().doPostTask(task, new UrlRequestCallBack(mHandler) {
            /**
             * 请求结果回调
             */
            @Override
            public void doResult(Task task) {
                String tokenid = null;
                try {
                    // Reads the raw reply text rather than the parsed task object, because the
                    // token sits inside a nested data object.
                    if(task.getBackString() != null) {
                        JSONObject json = new JSONObject(task.getBackString());
                        if (json.has("data")) {
                            // json is replaced by the nested object here, so the ret check below
                            // looks inside data when data exists and at the top level only when it
                            // doesn't. For example, {"data":{"ret":"700"}} and {"ret":"700"} both
                            // reuse the saved token, while {"ret":"700","data":{}} ends in
                            // PAY_FAIL.
                            json = json.getJSONObject("data");
                            if (json.has("token_id")) {
                                tokenid = json.getString("token_id");
                                // Stores the new token on the game center's pay request, which is
                                // what a later reply with ret 700 falls back to.
                                HuiZhi_GameCenter.getInstance().getPayRequest().setTokenid(tokenid);
                            }
                        }
                        // ret 为 700 时沿用已保存的 token_id
                        if (json.has("ret") && "700".equals(json.getString("ret"))) {
                            tokenid = HuiZhi_GameCenter.getInstance().getPayRequest().getTokenid();
                        }
                    }
                } catch (Exception e) {
                    // A malformed reply is only logged. tokenid stays null unless it was already
                    // read, so an unparsable reply ends as PAY_FAIL below.
                    e.printStackTrace();
                }
                // TextUtils.isEmpty rejects both null and "", so an empty token_id from the server
                // is also reported as PAY_FAIL.
                if (!TextUtils.isEmpty(tokenid)) {
                    Message msg = new Message();
                    msg.what = PayRequestLogicMsg.HUI_PAY_ORDER_SUCCESS;
                    msg.obj = tokenid;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                }
            }
        });
    }

    /**
     * 请求生成MM订单
     */
    public void MMPayOrderRequest(Context context, final String orderId,String payCode, final Handler mHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("invoice", orderId);
        // spType is fixed to "1" for this request instead of coming from the device info used in
        // payOrderRequest.
        params.put("spType", "1");
        params.put("payCode", payCode);
        // Unlike the other channel requests, no dialog id is set on this task.
        Task task = new Task(context, HttpContants.MM_ADVANCE_TASKID, JNIClinet.getRequestUrl("mmPayAdvance"),params);
        HttpUtil.getInstance().doPostTask(task, new UrlRequestCallBack(mHandler) {
            /**
             * 请求结果回调
             */
            @Override
            public void doResult(Task task) {
                if (task.getmTaskObject() == null) {
                    mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                } else {
                    MMPaymentResult mPayResult = (MMPaymentResult) task.getmTaskObject();
                    // Success here rests only on a non-blank payCode; no ret value is checked, and
                    // the whole MMPaymentResult is passed on.
                    if(StringUtil.isNotBlank(mPayResult.getPayCode())) {
                        Message msg = new Message();
                        msg.what = PayRequestLogicMsg.MM_PAY_ORDER_SUCCESS;
                        msg.obj = mPayResult;
                        mHandler.sendMessage(msg);
                    }else{
                        mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                    }
                }
            }

        });
    }

    /**
     * 请求生成MYCARD订单
     */
    public void MyCardPayOrderRequest(Context context, final String orderId,String itemId, final Handler mHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("invoice", orderId);
        // Mirrors the Google request: orderId is sent as invoice together with the item id, and
        // the reply's payCode is what the caller needs.
        params.put("itemId", itemId);
        Task task = new Task(context, HttpContants.MYCARD_ADVANCE_TASKID, JNIClinet.getRequestUrl("mycardPay"), params);
        task.setShowDialogId(1);
        HttpUtil.getInstance().doPostTask(task, new UrlRequestCallBack(mHandler) {
            /**
             * 请求结果回调
             */
            @Override
            public void doResult(Task task) {
                if(task != null && task.getmTaskObject() != null) {
                    PaymentResultVo mMycardOderidVo = (PaymentResultVo)task.getmTaskObject();
                    // ret must be 0 and then payCode non-empty; only the payCode string reaches
                    // the Handler.
                    if(mMycardOderidVo != null && mMycardOderidVo.getRet() == 0){
                        String payCode = mMycardOderidVo.getPayCode();
                        if(StringUtil.isNotEmpty(payCode)) {
                            Message msg = new Message();
                            msg.what = PayRequestLogicMsg.MYCARD_PAY_ORDER_SUCCESS;
                            msg.obj = payCode;
                            mHandler.sendMessage(msg);
                        }else{
                            mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                        }
                    }else{
                        mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                    }
                }else{
                    mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                }
            }

        });
    }

    /**
     * PayPal支付跳转
     */
    public void PayPalPayOrderRequest(Context context, String invoice, final Handler mHandler){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("invoice", invoice);
        Task task = new Task(context, HttpContants.PAYPAL_ADVANCE_TASKID, JNIClinet.getRequestUrl("paypalPay"), params);
        task.setShowDialogId(1);
        HttpUtil.getInstance().doPostTask(task, new UrlRequestCallBack(mHandler) {
            @Override
            public void doResult(Task task) {
                if(task != null && task.getmTaskObject() != null){
                    PaymentResultVo mPaymentResultVo = (PaymentResultVo) task.getmTaskObject();
                    // As with Fortumo, ret 0 yields an empty success message and anything else
                    // yields PAY_FAIL.
                    if(mPaymentResultVo != null && mPaymentResultVo.getRet() == 0){
                        mHandler.sendEmptyMessage(PayRequestLogicMsg.PAYPAL_PAY_ORDER_SUCCESS);
                    }else{
                        mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                    }
                }else{
                    mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                }
            }
        });
    }

    /**
     * 财付通支付请求
     */
    public void TenPayOrderRequest(Context context, String invoice, String paidAmt, String sign, String channelId, final Handler mHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("invoice", invoice);
        params.put("paidAmt", Double.valueOf(paidAmt));
        // sign and channelId are passed through exactly as the caller gives them; no signing
        // happens in this method.
        params.put("sign", sign);
        params.put("channelId", channelId);
        Task task = new Task(context, HttpContants.TENPAY_ADVANCE_TASKID, JNIClinet.getRequestUrl("tenpay"), params);
        task.setShowDialogId(1);
        HttpUtil.getInstance().doPostTask(task, new UrlRequestCallBack(mHandler) {
            /**
             * 请求结果回调
             */
            @Override
            public void doResult(Task task) {
                // Any parsed TenPayResult is reported as success with the whole object as payload.
                // No ret or field check is made here, so the receiver must inspect the result
                // itself.
                if(task != null && task.getmTaskObject() != null) {
                    TenPayResult mTenPayResult = (TenPayResult)task.getmTaskObject();
                    Message msg = new Message();
                    msg.what = PayRequestLogicMsg.TEN_PAY_ORDER_SUCCESS;
                    msg.obj = mTenPayResult;
                    mHandler.sendMessage(msg);
                }else{
                    mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                }
            }
        });
    }

    /**
     * 银联支付请求
     */
    public void UnionPayOrderRequest(Context context, String invoice, String paidAmt, final Handler mHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("invoice", invoice);
        params.put("paidAmt", Double.valueOf(paidAmt));
        Task task = new Task(context, HttpContants.UNIONPAY_ADVANCE_TASKID, JNIClinet.getRequestUrl("unionpay"), params);
        task.setShowDialogId(1);
        HttpUtil.getInstance().doPostTask(task, new UrlRequestCallBack(mHandler) {
            /**
             * 请求结果回调
             */
            @Override
            public void doResult(Task task) {
                if(task != null && task.getmTaskObject() != null) {
                    UnionPaymentResult mUnionPaymentResult = (UnionPaymentResult)task.getmTaskObject();
                    // ret is compared as the string "0", unlike the integer checks in the other
                    // channels, and tn must be present. A reply with ret "0" but a null tn becomes
                    // PAY_FAIL.
                    if(mUnionPaymentResult != null && "0".equals(mUnionPaymentResult.getRet()) && mUnionPaymentResult.getTn() != null) {
                        Message msg = new Message();
                        msg.what = PayRequestLogicMsg.UNION_PAY_ORDER_SUCCESS;
                        msg.obj = mUnionPaymentResult;
                        mHandler.sendMessage(msg);
                    }else{
                        mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                    }
                }else{
                    mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                }
            }

        });
    }

    /**
     * 易联支付请求
     */
    public void YilianPayOrderRequest(Context context, String invoice, String sign, final Handler mHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("invoice", invoice);
        // The sign comes from the caller and is forwarded unchanged.
        params.put("sign", sign);
        Task task = new Task(context, HttpContants.YILIAN_ADVANCE_TASKID, JNIClinet.getRequestUrl("yilianPay"), params);
        task.setShowDialogId(1);
        HttpUtil.getInstance().doPostTask(task, new UrlRequestCallBack(mHandler) {
            /**
             * 请求结果回调
             */
            @Override
            public void doResult(Task task) {
                if(task != null && task.getmTaskObject() != null) {
                    YilianPaymentResult mYilianPaymentResult = (YilianPaymentResult)task.getmTaskObject();
                    // Success is retCode 0, and only the upPayReqString is forwarded, not the
                    // result object.
                    if(mYilianPaymentResult != null && mYilianPaymentResult.getRetCode() == 0) {
                        Message msg = new Message();
                        msg.what = PayRequestLogicMsg.YILIAN_PAY_ORDER_SUCCESS;
                        msg.obj = mYilianPaymentResult.getUpPayReqString();
                        mHandler.sendMessage(msg);
                    }else{
                        mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                    }
                }else{
                    mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                }
            }

        });
    }

    /**
     * 获取MAC地址
     */
    public String getMacAddress(Context context) {
        // Starts as "", so the caller gets an empty string rather than null when there is no
        // WifiManager or no connection info.
        String strMacAddr = "";
        WifiManager mWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = mWifi == null ? null : mWifi.getConnectionInfo();
        if (wifiinfo != null) {
            strMacAddr = wifiinfo.getMacAddress();
        }
        return strMacAddr;
    }

    /**
     * 请求支付平台生成订单
     *
     * @param context
     * @param mPayConfig
     * @param mPayRequest
     * @param mPhoneInfoVo
     * @param mSettingVo
     * @param mHandler
     */
    public void payOrderRequest(final Context context, PayConfig mPayConfig,final HuiZhi_PayRequest mPayRequest, final PhoneInfoVo mPhoneInfoVo,final PaySettingVo mSettingVo,final Handler mHandler) {
        // Parameters are built in two phases. The fields put before the sign is computed form the
        // signed set, and everything added after it (payMode, device data, version, payCode, MAC,
        // sign2, itemId) travels with the request but stays outside the signature.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tradeId", mPayRequest.getTradeId());// 交易ID
        params.put("partnerId", mPayRequest.getPartnerId());
        params.put("tradeName", mPayRequest.getTradeName());
        params.put("tradeDesc", mPayRequest.getTradeDesc());
        params.put("reqFee", mPayRequest.getReqFee());
        params.put("qn", mPayRequest.getQn());
        params.put("notifyUrl", mPayRequest.getBackEndUrl());
        params.put("appId", mPayRequest.getAppId());
        params.put("payerId", mPayRequest.getPayerId());
        params.put("signType", mPayRequest.getSignType());
        // extInfo joins the signed set only when it is non-blank, so an empty value never changes
        // the signed string.
        if(mPayRequest.getExtInfo() != null && StringUtil.isNotBlank(mPayRequest.getExtInfo())){
            params.put("extInfo", mPayRequest.getExtInfo());
        }
        // The sign covers the map exactly as it stands at this point, so any new field that must
        // be signed has to be put above this line.
        String src = ParameterUtil.getSignData(params);
        String sign;
        // A signType of "md5" in any letter case, such as "MD5", selects an MD5 digest of src
        // followed by "&" and PayLogic's secret key. Any other value, including null, selects an
        // RSA signature with PayLogic's private key.
        if(mPayRequest.getSignType() != null && "md5".equalsIgnoreCase(mPayRequest.getSignType())) {
            sign = Md5.md5(src + "&" + PayLogic.getInstance().getSecretKey());
        }else{
            sign = RSASignature.sign(src, PayLogic.getInstance().getPrivateKey(), "");
        }

        params.put("payMode", mPayRequest.getPayMode());
        params.put("sign", sign);
        params.put("imsi", mPhoneInfoVo.getImsi());
        params.put("imei", mPhoneInfoVo.getImei());
        params.put("phoneModel", mPhoneInfoVo.getPhoneModel());
        params.put("line1Number", mPhoneInfoVo.getLine1Number());
        params.put("simSerialNumber", mPhoneInfoVo.getSimSerialNumber());
        params.put("spType", mPhoneInfoVo.getSpType());
        params.put("platformId", mPayRequest.getPlatformId());
        // A null or blank extInfo is still sent under the same key, but only after signing, so it
        // never affects the signature.
        if(mPayRequest.getExtInfo() == null || StringUtil.isBlank(mPayRequest.getExtInfo()))
            params.put("extInfo", mPayRequest.getExtInfo());
        params.put("v", mPayRequest.getPayVersion());
        params.put("payCode", mPayRequest.getPayCode());
        params.put("macAddress", getMacAddress(context));
        // IMEI and IMSI are joined in that order with plain string concatenation, so a null part
        // appears as "null". For example, imei "ab1" and imsi null give "ab1null", which is sent
        // as "AB1NULL" to JNIClinet.getIMEIIMSI.
        String sign2String = mPhoneInfoVo.getImei() + mPhoneInfoVo.getImsi();
        // sign2 is added only when the game center reports this as its own app; otherwise the
        // request goes without it.
        if(HuiZhi_GameCenter.getInstance().isOursApp()) {
            params.put("sign2", JNIClinet.getIMEIIMSI(sign2String.toUpperCase()).toUpperCase());// 由IMEI+IMSI生成sign2
        }
        // itemId is sent only when it is non-empty, so requests without an item leave the key out
        // entirely.
        if(!TextUtils.isEmpty(mPayRequest.getItemId())){
            params.put("itemId", mPayRequest.getItemId());
        }

        Task task = new Task(context, HttpContants.PAY_PURCHASE_TASKID, JNIClinet.getRequestUrl("purchase"), params);
        // The same sign type used above is recorded on the task itself, in addition to the
        // signType parameter.
        task.setSignType(mPayRequest.getSignType());
        HttpUtil.getInstance().doPostTask(task, new UrlRequestCallBack(mHandler) {
            /**
             * 请求结果回调
             */
            @Override
            public void doResult(Task task) {
                // Both branches log the attempt through MobileUtil.reportUserPayLog with the same
                // request and device fields. They differ in the status code, the message text and
                // the invoice, which is empty on failure and taken from the PurchaseResult on
                // success.
                if (task.getmTaskObject() == null) {
                    // On failure PAY_FAIL is sent before logging, whereas the success branch logs
                    // first and then sends.
                    mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_FAIL);
                    MobileUtil.reportUserPayLog(context, mSettingVo, mPayRequest.getAppId(), mPayRequest.getQn(), "0", mPhoneInfoVo.getImei(), mPhoneInfoVo.getPhoneModel(),
                            mPhoneInfoVo.getImsi(), mPhoneInfoVo.getSpType() + "", mPayRequest.getReqFee(), "-4", Constants.BRALAZA_PRODECT_CODE, "\u521d\u59cb\u5316\u8ba2\u5355\u5931\u8d25", "", mPayRequest.getPayerId());
                } else {
                    PurchaseResult mPurchaseResult = (PurchaseResult) task.getmTaskObject();
                    MobileUtil.reportUserPayLog(context, mSettingVo, mPayRequest.getAppId(), mPayRequest.getQn(), "0", mPhoneInfoVo.getImei(), mPhoneInfoVo.getPhoneModel(),
                            mPhoneInfoVo.getImsi(), mPhoneInfoVo.getSpType() + "", mPayRequest.getReqFee(), "2", Constants.BRALAZA_PRODECT_CODE, "\u521d\u59cb\u5316\u8ba2\u5355\u6210\u529f", mPurchaseResult.getInvoice(), mPayRequest.getPayerId());
                    Message msg = new Message();
                    msg.what = PayRequestLogicMsg.PAY_ORDER_SUCCESS;
                    // The whole PurchaseResult, including its invoice, is the payload of
                    // PAY_ORDER_SUCCESS.
                    msg.obj = mPurchaseResult;
                    mHandler.sendMessage(msg);
                }
            }

        });
    }

}
