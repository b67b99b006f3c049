/*
 * Holds device checks and two reports. Error logs and pay logs each gather their fields into a map
 * that post handles the same way. post turns the map into a sorted k=v string, encrypts it with
 * the reporting public key, URL-encodes it as one data parameter and gives it to HttpUtil as a
 * Task. An exception while building or sending is only logged.
 */
package com.pellaria.zjh.utils;

import android.content.Context;
import android.os.Environment;

import com.pellaria.zjh.config.Constants;
import com.pellaria.zjh.config.HttpContants;
import com.pellaria.zjh.config.JNIClinet;
import com.pellaria.zjh.http.HttpUtil;
import com.pellaria.zjh.http.Mlog;
import com.pellaria.zjh.http.Task;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.vo.PhoneInfoVo;
import com.pellaria.zjh.vo.json.attr.PaySettingVo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 手机环境与日志上报
 */
public class MobileUtil {

	/** 是否有可写的SD卡 */
	public static boolean checkSDCard() {
		// Only MEDIA_MOUNTED counts; a card mounted read-only gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getPackName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 上报错误日志; the phone info and the request may be null
	 */
	public static void postErrorLog(Context context, String errorMsg, String type, PhoneInfoVo phoneInfoVo,
			HuiZhi_PayRequest payRequest) {
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("type", type);
		fields.put("errorMsg", errorMsg);
		fields.put("version", Constants.version);
		// Device and request fields are added only when those objects exist; values that are still
		// null are dropped later by getSignData.
		if (phoneInfoVo != null) {
			fields.put("imei", phoneInfoVo.getImei());
			fields.put("imsi", phoneInfoVo.getImsi());
			fields.put("phoneModel", phoneInfoVo.getPhoneModel());
		}
		if (payRequest != null) {
			fields.put("appId", payRequest.getAppId());
			fields.put("qn", payRequest.getQn());
			fields.put("invoice", payRequest.getInvoice());
		}
		post(context, HttpContants.SEND_ERROR_TASKID, "errorLog", fields);
	}

	/**
	 * 上报支付流水, only when the pay settings allow it
	 */
	public static void reportUserPayLog(Context context, PaySettingVo paySettingVo, String appId, String qn,
			String channelId, String imei, String phoneModel, String imsi, String spType, String reqFee,
			String retCode, String productCode, String desc, String invoice, String payerId) {
		// Nothing is sent unless the settings exist and getPayLogsReported() is exactly 1; 0 or
		// any other value suppresses the log.
		if (paySettingVo == null || paySettingVo.getPayLogsReported() != 1) {
			return;
		}
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("appId", appId);
		fields.put("qn", qn);
		fields.put("channelId", channelId);
		fields.put("imei", imei);
		fields.put("phoneModel", phoneModel);
		fields.put("imsi", imsi);
		fields.put("spType", spType);
		fields.put("reqFee", reqFee);
		fields.put("retCode", retCode);
		fields.put("productCode", productCode);
		fields.put("desc", desc);
		fields.put("invoice", invoice);
		fields.put("payerId", payerId);
		post(context, HttpContants.PAY_REPORTED_LOG, "payLog", fields);
	}

	/**
	 * Posts the fields as one RSA-encrypted, URL-encoded "data" value, with no answer handled.
	 */
	private static void post(Context context, int taskId, String partUrl, Map<String, Object> fields) {
		try {
			// getSignData sorts the keys, so the same fields always give the same plaintext before
			// encryption.
			String data = RSASignature.encryptByPublicKey(ParameterUtil.getSignData(fields), Constants.REPORTED_PUBLIC_KEY);
			Map<String, Object> params = new HashMap<String, Object>();
			// URL-encoding keeps the base64 characters '+', '/' and '=' intact in the form body.
			params.put("data", URLEncoder.encode(data, "utf-8"));
			Task task = new Task(context, taskId, JNIClinet.getRequestUrl(partUrl), params);
			// No callback is passed, so this code never looks at the server's answer.
			HttpUtil.getInstance().doPostTask(task, null);
		} catch (Exception e) {
			Mlog.e("MobileUtil", "log not sent: " + e.getMessage());
		}
	}
}
