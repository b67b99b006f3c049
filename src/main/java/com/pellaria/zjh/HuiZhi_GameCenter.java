/*
 * Serves as the single shared entry point that apps use to set up payment and start a payment.
 * initSDK must run before anything else, because it fills config, which every other method reads.
 * It loads settings from a bundled properties asset, then initializes the third-party payment
 * logic with the device's SP type, then settles the channel ID across config, shared preferences
 * and a saved config file. startPay completes the caller's request from config and stores the
 * request and callback on the instance, where getters expose them. It then either opens
 * PaymentActivity or reports error -3 straight to the callback.
 */
package com.pellaria.zjh;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.pay.VG_PayCallback;
import com.pellaria.zjh.pay.logic.PayLogic;
import com.pellaria.zjh.utils.PhoneUtil;
import com.pellaria.zjh.utils.SaveConfigUtil;
import com.pellaria.zjh.utils.ShareUtil;
import com.pellaria.zjh.utils.StringUtil;
import com.pellaria.zjh.vo.PayConfig;
import com.pellaria.zjh.vo.PhoneInfoVo;
import com.pellaria.zjh.vo.VG_PayBean;
import com.pellaria.zjh.vo.json.attr.PaySettingVo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * SDK对外开放的接口
 * 
 */
public class HuiZhi_GameCenter {

    /**
     * Created on the first getInstance call; every field below lives on this one object, so it
     * persists between calls.
     */
    private static HuiZhi_GameCenter instance;

    /**
     * Activity from the latest initSDK call; used to open assets, read and write the stored
     * channel ID, and look up phone info.
     */
    private Activity context;

    /** 支付请求 */
    private HuiZhi_PayRequest payRequest;

    /** 支付结果回调 */
    private VG_PayCallback payCallback;

    /** 回知支付的基础配置信息 */
    private PayConfig config;

    /** 支付详细设置 */
    private PaySettingVo paySettingVo = new PaySettingVo();

    /** 设备详细信息 */
    private PhoneInfoVo phoneInfoVo;

    public static HuiZhi_GameCenter getInstance() {
        if (instance == null) {
            instance = new HuiZhi_GameCenter();
        }
        return instance;
    }

    private HuiZhi_GameCenter() {

    }

    /**
     * 初始化渠道ID
     */
    private void initChannelId() {
        // Precedence: a non-empty channelId from the properties file wins and is written to both
        // stores. Otherwise, when both stores hold a value, the shared-preferences value is used.
        // Otherwise whichever store has a value is copied into config and into the other store. If
        // all are empty nothing changes. Example: file empty, shared "A", saved "B" gives config
        // "A" and leaves both stores untouched.
        String channelKey = "channelId";
        String configChannelId = config.getChannelId();
        String sharedChannelId = ShareUtil.getStringLocalValue(context, channelKey);
        String savedChannelId = SaveConfigUtil.readChannelId(context);
        if (StringUtil.isNotEmpty(configChannelId)) {
            ShareUtil.setStringLocalValue(context, channelKey, configChannelId);
            SaveConfigUtil.writeChannelId(context, configChannelId);
        } else if (StringUtil.isNotEmpty(sharedChannelId) && StringUtil.isNotEmpty(savedChannelId)) {
            config.setChannelId(sharedChannelId);
        } else if (StringUtil.isEmpty(sharedChannelId) && StringUtil.isNotEmpty(savedChannelId)) {
            config.setChannelId(savedChannelId);
            ShareUtil.setStringLocalValue(context, channelKey, savedChannelId);
        } else if (StringUtil.isNotEmpty(sharedChannelId) && StringUtil.isEmpty(savedChannelId)) {
            config.setChannelId(sharedChannelId);
            SaveConfigUtil.writeChannelId(context, sharedChannelId);
        }
    }

    /**
     * 初始化支付配置
     */
    private void initPaySetting() {
        // 获取sdk相关配置
        config = new PayConfig();
        // Each key falls back to the empty string passed as default. If the asset can't be opened
        // or read, the error is logged, config stays a fresh PayConfig and initialization goes on.
        String path = "bralazaPay.properties";
        Properties properties = new Properties();
        try {
            InputStream inputStream = context.getAssets().open(path);
            if (inputStream != null) {
                properties.load(inputStream);
                config.setAppId(StringUtil.getStr(properties.getProperty("appId"), ""));
                config.setAppName(StringUtil.getStr(properties.getProperty("appName"), ""));
                config.setMmAppId(StringUtil.getStr(properties.getProperty("mmAppId"), ""));
                config.setMmAppKey(StringUtil.getStr(properties.getProperty("mmAppKey"), ""));
                config.setPartnerId(StringUtil.getStr(properties.getProperty("partnerId"), ""));
                config.setPayVersion(StringUtil.getStr(properties.getProperty("payVersion"), ""));
                config.setPrivateKey(StringUtil.getStr(properties.getProperty("privateKey"), ""));
                config.setPublicKey(StringUtil.getStr(properties.getProperty("publicKey"), ""));
                config.setQn(StringUtil.getStr(properties.getProperty("qn"), ""));
                config.setSecretKey(StringUtil.getStr(properties.getProperty("secretKey"), ""));
                config.setSignType(StringUtil.getStr(properties.getProperty("signType"), ""));
                config.setUnionAppId(StringUtil.getStr(properties.getProperty("unionAppId"), ""));
                config.setPayFlag(StringUtil.getStr(properties.getProperty("payFlag"), ""));
                // This is the file value that initChannelId later compares against the stored
                // values, which is why initSDK loads the file first.
                config.setChannelId(StringUtil.getStr(properties.getProperty("channelId"), ""));
                inputStream.close();
            }
        } catch (IOException e) {
            Log.e("initPay", "can't read " + path + ": " + e.getMessage());
        }
    }

    /**
     * 初始化第三方支付sdk
     */
    private void initPaymentSdk() {
        // Phone info is fetched once and cached; if the lookup returns null, payment SDK setup is
        // skipped and tried again on the next initSDK.
        if (phoneInfoVo == null) {
            phoneInfoVo = PhoneUtil.getPhoneInfoVo(context);
        }
        if (phoneInfoVo != null) {
            PayLogic.getInstance().initSDK(context, config, phoneInfoVo.getSpType());
        }
    }

    public PayConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    public VG_PayCallback getPayCallback() {
        return payCallback;
    }

    public HuiZhi_PayRequest getPayRequest() {
        return payRequest;
    }

    /**
     * 获取支付设置
     */
    public PaySettingVo getPaySettingVo() {
        return paySettingVo;
    }

    /**
     * 获取设备的详细信息
     */
    public PhoneInfoVo getPhoneInfoVo() {
        return phoneInfoVo;
    }

    /**
     * 初始化支付相关信息
     * 
     * @param context
     */
    public void initSDK(Activity context) {
        // Order matters: initPaySetting creates config, which the next two read. Because
        // initChannelId runs last, config holds only the file's channelId when the payment SDK is
        // initialized.
        this.context = context;
        long startTime = System.currentTimeMillis();
        initPaySetting();// 初始化支付配置文件
        initPaymentSdk(); // 初始化第三方支付
        initChannelId(); // 初始化渠道ID
        Log.d("initPay", "initSDK costTime : " + (System.currentTimeMillis() - startTime) + "ms");
    }

    /**
     * 初始化支付相关信息
     * 
     * @param context
     * @param channelNo
     *            渠道编号，unused
     */
    public void initSDK(Activity context, String channelNo) {
        // channelNo is ignored; behaves exactly like initSDK(context).
        initSDK(context);
    }

    public boolean isOursApp() {
        // True only when the partner ID from config equals this exact literal.
        if (this.config.getPartnerId().equals("YOUR_PARTNER_ID")) {
            return true;
        }
        return false;
    }

    public void quit(Context context) {

    }

    public void startPay(HuiZhi_PayRequest request, Activity context, VG_PayCallback callback) {
        // A blank caller qn falls back to the qn from config.
        if (!StringUtil.isNotBlank(request.getQn())) { // 渠道id
            request.setQn(config.getQn());
        }
        // A non-blank channel ID overrides qn even when the caller set one, and also sets the
        // platform ID. Example: request qn "q1" with config channelId "c9" ends with qn "c9".
        if (StringUtil.isNotBlank(config.getChannelId())) { // 渠道id
            request.setQn(config.getChannelId());
            request.setPlatformId("huizhi001");
        }
        if (!StringUtil.isNotBlank(request.getPayVersion())) {
            request.setPayVersion(config.getPayVersion());
        }
        // These three always come from config; any values the caller set are overwritten.
        request.setAppId(config.getAppId()); // appId
        request.setPartnerId(config.getPartnerId()); // 商户号
        request.setSignType(config.getSignType()); // 签名方式
        // Kept on the singleton and exposed through getPayRequest and getPayCallback; each call
        // replaces the previous request and callback.
        this.payRequest = request;
        this.payCallback = callback;
        // All four fields are checked after the fallbacks above, so qn may come from the caller,
        // from config qn or from channelId.
        if (StringUtil.isNotBlank(this.payRequest.getAppId()) && StringUtil.isNotBlank(this.payRequest.getPartnerId())
                && StringUtil.isNotBlank(this.payRequest.getQn()) && StringUtil.isNotBlank(this.payRequest.getSignType())) {
            // 参数都不为空才执行，否则回调参数错误
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(context, PaymentActivity.class);
            intent.setComponent(componentName);
            // The intent carries no extras, so the request reaches the payment screen only through
            // this shared instance.
            context.startActivity(intent);
        } else {
            VG_PayBean payBean = new VG_PayBean();
            payBean.setRespDesc("支付请求参数错误");
            payBean.setRespCode("-3");
            // The same -3 code goes in both the int argument and the bean, so a caller can read
            // either.
            callback.onPayCallback(-3, payBean);
        }
    }
}
