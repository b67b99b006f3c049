/*
 * A stateless singleton that sits between the game and PayProxyCenter. It picks keys from native
 * code or from config, depending on isOursApp. initSDK registers proxies by operator and package
 * type. Each start method packs its arguments into a HashMap under the keys its channel expects
 * and passes a new PaymentCallback built around the caller's Handler. handleActivityResult feeds
 * activity results through the same kind of callback, so every outcome ends in
 * PaymentCallback.onPayResult and reaches whichever Handler the caller supplies.
 */
package com.pellaria.zjh.pay.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.bralaza.pay.proxy.PayConstants.PayChannelId;
import com.bralaza.pay.proxy.PayConstants.PayProxyKey;
import com.bralaza.pay.proxy.PayProxyCenter;
import com.pellaria.zjh.HuiZhi_GameCenter;
import com.pellaria.zjh.config.Constants;
import com.pellaria.zjh.config.JNIClinet;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.pay.PaymentCallback;
import com.pellaria.zjh.utils.MobileUtil;
import com.pellaria.zjh.vo.PayConfig;

import java.util.HashMap;

/**
 *
 *@ClassName: PayLogic
 *@Description: 与后台服务器交互层
 */
public class PayLogic {
	/**
	 * Created eagerly when the class loads and returned by getInstance; it holds no fields, so
	 * sharing it is only a matter of access.
	 */
	private static PayLogic mPayLogic = new PayLogic();

	public static PayLogic getInstance() {
		return mPayLogic;
	}

	/**
	 * 校验APK
	 *
	 * @param context
	 * @param liteMobileAppId
	 * @param liteMobileAppKey
	 * @param liteMobileAppSecret
	 */
	public void checkApk(Context context, String liteMobileAppId,
			String liteMobileAppKey, String liteMobileAppSecret) {
		// The pay flag only selects the host passed to the native check.
		String payFlag = HuiZhi_GameCenter.getInstance().getConfig().getPayFlag();
		// When isOursApp is false, no check runs at all.
		if(HuiZhi_GameCenter.getInstance().isOursApp()){
			JNIClinet.checkApk(context,liteMobileAppId,liteMobileAppKey,liteMobileAppSecret,Constants.getHost(payFlag));
		}

	}

	/**
	 * 获取私钥
	 * @return
	 */
	public String getPrivateKey() {
		// Our own app reads the key from native code; any other app reads it from the game config.
		// getPublicKey and getSecretKey follow the same split.
		return HuiZhi_GameCenter.getInstance().isOursApp() ? JNIClinet.getPrivateKey() : HuiZhi_GameCenter
				.getInstance().getConfig().getPrivateKey();

	}

	/**
	 * 获取公钥
	 * @return
	 */
	public String getPublicKey() {
		return HuiZhi_GameCenter.getInstance().isOursApp()? JNIClinet.getPublicKey() : HuiZhi_GameCenter
				.getInstance().getConfig().getPublicKey();

	}

	/**
	 * 获取密钥
	 * @return
	 */
	public String getSecretKey() {
		return HuiZhi_GameCenter.getInstance().isOursApp() ? JNIClinet.getSecretKey() : HuiZhi_GameCenter
				.getInstance().getConfig().getSecretKey();
	}

	/**
	 * Wraps the caller's Handler in a fresh PaymentCallback, so an activity result is reported
	 * exactly like a result from a start method.
	 */
	public void handleActivityResult(long channelId, int requestCode,
			int resultCode, Intent data, Handler handler) {
		PayProxyCenter.getInstance().handleActivityResult(channelId,
				requestCode, resultCode, data, new PaymentCallback(handler));
	}

	/**
	 * 初始化移动基地支付、联通、AI支付及其他支付
	 *
	 * @param activity
	 * @param payConfig
	 *            key
	 * @param operatorType
	 *            运营商ID "1移动 2 联通 3 电信"
	 */
	public void initSDK(Activity activity, PayConfig payConfig, int operatorType) {
		// operatorType 1 initializes MM and MM base, 2 Unicom, 3 AiYou; a package type of Unicom or
		// AiYou also forces that proxy. Other, MyCard, Fortumo, PayPal and Google are initialized on
		// every call.
		HashMap<String, Object> params;
		// The timer is reset after each block, so each log covers only its own block; with
		// operatorType 1 and neither Unicom nor AiYou as package type, "initOther" times just the
		// five calls at the end.
		long times = System.currentTimeMillis();
		//移动MM 支付初始化
		if (1 == operatorType) {
			params = new HashMap<String, Object>();
			params.put("appid",payConfig.getMmAppId());
			params.put("appkey", payConfig.getMmAppKey());
			// Only MM init is guarded; a failure is posted as an error log with null phone info
			// and request, and MM base init still runs. The other init calls are not caught.
			try{PayProxyCenter.getInstance().initPay(activity, PayProxyKey.PAY_PROXY_MM, params);
			}catch(Exception e){MobileUtil.postErrorLog(activity, "移动MM初始化Exception:"+e.getMessage(), "com.pellaria.zjh_error",null,null);}
			Log.d("initPay", "initMM costTime : "
					+ (System.currentTimeMillis() - times) + "ms");

			// 移动基地支付初始化
			times = System.currentTimeMillis();
			params = new HashMap<String, Object>();
			params.put("appname", payConfig.getAppName());
			params.put("companyname", "示例公司");
			params.put("telphone", "400-000-0000");
			PayProxyCenter.getInstance().initPay(activity, PayProxyKey.PAY_PROXY_MM_BASE,
					params);
			Log.d("initPay", "initMMBase costTime : "
					+ (System.currentTimeMillis() - times) + "ms");
			times = System.currentTimeMillis();
		}

		// The package type is read apart from operatorType, so one call can initialize more than
		// one operator; for example, operatorType 1 with a Unicom package initializes MM, MM base
		// and Unicom.
		int packageType = PayProxyCenter.getInstance().getPackageType();
		// 联通支付支付初始化
		if (2 == operatorType|| packageType == PayProxyKey.PAY_PROXY_UNICOM) {
			params = new HashMap<String, Object>();
			params.put("unionappid", payConfig.getUnionAppId());
			params.put("unionappname", payConfig.getAppName());
			params.put("unioncompanyname", "示例公司");
			params.put("unioncpcode", "YOUR_UNION_CP_CODE");
			params.put("unioncpid", "YOUR_UNION_CP_ID");
			params.put("uniontelphone", "400-000-0000");
			PayProxyCenter.getInstance().initPay(activity, PayProxyKey.PAY_PROXY_UNICOM, params);
			Log.d("initPay", "initUnicom costTime : "
					+ (System.currentTimeMillis() - times) + "ms");
			times = System.currentTimeMillis();
		}

		// 爱贝支付支付初始化
		if (3 == operatorType|| packageType == PayProxyKey.PAY_PROXY_AI_YOU) {
			// AiYou takes no parameter map.
			PayProxyCenter.getInstance().initPay(activity, PayProxyKey.PAY_PROXY_AI_YOU, null);
			Log.d("initPay", "initAi costTime : "
					+ (System.currentTimeMillis() - times) + "ms");
			times = System.currentTimeMillis();
		}
			// These five run whatever operatorType and package type are.
			PayProxyCenter.getInstance().initPay(activity, PayProxyKey.PAY_PROXY_OTHER, null);
			PayProxyCenter.getInstance().initPay(activity, PayProxyKey.PAY_PROXY_MYCARD,
					null);
			PayProxyCenter.getInstance().initPay(activity, PayProxyKey.PAY_PROXY_FORTUMO,
					null);
			PayProxyCenter.getInstance().initPay(activity, PayProxyKey.PAY_PROXY_PAYPAL,
					null);
			PayProxyCenter.getInstance().initPay(activity, PayProxyKey.PAY_PROXY_GOOGLE,
					null);
		Log.d("initPay", "initOther costTime : "
				+ (System.currentTimeMillis() - times) + "ms");

	}

	/**
	 * Each start method passes a fixed channel id that PaymentCallback receives as channelId;
	 * PAY_CHANNEL_UNIW, used by startWOWPay, is the only id it treats specially.
	 */
	public void startAiPay(Activity activity, HuiZhi_PayRequest request,
			Handler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("invoice", request.getInvoice());
		params.put("reqfee", request.getReqFee());
		params.put("tradedesc", request.getTradeDesc());
		// The priority is always the fixed "other".
		params.put("priority", "other");
			PayProxyCenter.getInstance().startPay(activity, PayChannelId.PAY_CHANNEL_AI_YOU, params,
					new PaymentCallback(handler));
	}

	public void startAliPay(Activity activity, String payUrl, Handler handler) {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("payrul", payUrl);
			PayProxyCenter.getInstance().startPay(activity, PayChannelId.PAY_CHANNEL_ALIPAY, params,
					new PaymentCallback(handler));
	}

	public void startFortumoPay(Activity activity,String invoice, String displayString, Handler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("displayString", displayString);
		// Fortumo, Google and PayPal send the invoice under "invoce", while AiYou, MM base and WOW
		// use "invoice"; keep each key as its channel has it.
		params.put("invoce",invoice);
			PayProxyCenter.getInstance().startPay(activity,
					PayChannelId.PAY_CHANNEL_FORTUMO, params,
					new PaymentCallback(handler));
	}

	public void startGooglePay(Activity activity, HuiZhi_PayRequest request,String displayString, Handler handler) {
		Log.d("startPay", "startGooglePay....");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("invoce",request.getInvoice());
		params.put("reqfee",request.getReqFee());
		params.put("tradedesc",request.getTradeDesc());
		params.put("paycode",request.getPayCode());
			PayProxyCenter.getInstance().startPay(activity,
					PayChannelId.PAY_CHANNEL_GOOGLE, params,
					new PaymentCallback(handler));
	}

	public void startHuiPay(Activity activity, String tid, String bn,
			Handler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Only tid and bn come from the caller; aid is a constant.
		params.put("aid", "YOUR_HUI_PAY_AID");
		params.put("bn", bn);
		params.put("tid", tid);
			PayProxyCenter.getInstance().startPay(activity, PayChannelId.PAY_CHANNEL_HUIFUBAOPAY, params,
					new PaymentCallback(handler));
	}

	public void startMMBasePay(Activity activity, String payCode,
			String invoice, Handler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The pay code travels under "billingindex" here, not "paycode" as in startMMPay.
		params.put("billingindex", payCode);
		params.put("invoice", invoice);
			PayProxyCenter.getInstance().startPay(activity, PayChannelId.PAY_CHANNEL_MM_BASE, params,
					new PaymentCallback(handler));
	}

	public void startMMPay(Activity activity, String os, String payCode,
			Handler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("os", os);
		params.put("paycode", payCode);
			PayProxyCenter.getInstance().startPay(activity, PayChannelId.PAY_CHANNEL_MM,
					params, new PaymentCallback(handler));
	}

	public void startMyCardPay(Activity activity, HuiZhi_PayRequest request,String money,Handler handler){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("CP_TxID",request.getInvoice());
		// The amount comes from the money argument, not from request.getReqFee().
		params.put("NTD",money);
		params.put("Product_Desc",request.getTradeDesc());
		PayProxyCenter.getInstance().startPay(activity, PayChannelId.PAY_CHANNEL_MYCARD, params, new PaymentCallback(handler));
	}

	public void startPayPalPay(Activity activity, HuiZhi_PayRequest request,Handler handler){
		Log.d("startPay", "startPayPalPay....");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("invoce",request.getInvoice());
		params.put("reqfee",request.getReqFee());
		params.put("tradedesc",request.getTradeDesc());
		PayProxyCenter.getInstance().startPay(activity, PayChannelId.PAY_CHANNEL_PAYPAL, params, new PaymentCallback(handler));
	}


	public void startTenPay(Activity activity, String tn, String token,
			Handler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The APK path is resolved from the activity on each call, and the tn argument travels as
		// "bargainor".
		params.put("apkpath", Constants.getTenPayAPKPath(activity));
		params.put("bargainor", tn);
		params.put("caller", "com.bralaza.gamesdk");
		params.put("token", token);
			PayProxyCenter.getInstance().startPay(activity, PayChannelId.PAY_CHANNEL_TENPAY,
					params, new PaymentCallback(handler));
	}

	public void startUnionPay(Activity activity, String tn, Handler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tn", tn);
			PayProxyCenter.getInstance().startPay(activity, PayChannelId.PAY_CHANNEL_UNION,
					params, new PaymentCallback(handler));
	}

	public void startWOWPay(Activity activity, HuiZhi_PayRequest request,
			Handler handler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The proxy gets the same "wowPayAdvance" URL that PaymentCallback later posts its
		// encrypted report to.
		params.put("requesturl", JNIClinet.getRequestUrl("wowPayAdvance"));
		params.put("vaccode", request.getVacCode());
		params.put("customcode", request.getCustomCode());
		params.put("tradename", request.getTradeName());
		params.put("reqfee", request.getReqFee());
		params.put("invoice", request.getInvoice());
		// This is "0" unless the caller set a payer, because of HuiZhi_PayRequest's default.
		params.put("payerid", request.getPayerId());
			PayProxyCenter.getInstance().startPay(activity, PayChannelId.PAY_CHANNEL_UNIW,
					params, new PaymentCallback(handler));

	}

	public void startYilianPay(Activity activity,String upPayReqString,Handler handler){
		Log.d("startPay", "startYilianPay....");
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The prebuilt request string goes to the proxy unchanged, as the map's only entry.
		params.put("upPayReqString", upPayReqString);
		PayProxyCenter.getInstance().startPay(activity, PayChannelId.PAY_CHANNEL_YILIAN, params, new PaymentCallback(handler));
	}
}
