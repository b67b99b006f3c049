/*
 * Defines the parse contract every response object implements, and the single entry point that
 * turns a raw response string into a filled object. parseJesonByUrl picks the object through
 * AttrFactory from the task id and checks a signature when the task has a sign type. It then hands
 * the whole JSON object to parseJson. Any exception is logged through MobileUtil and the method
 * returns null.
 */
package com.pellaria.zjh.vo.json;

import android.text.TextUtils;

import com.pellaria.zjh.http.Task;
import com.pellaria.zjh.pay.logic.PayLogic;
import com.pellaria.zjh.utils.Md5;
import com.pellaria.zjh.utils.MobileUtil;
import com.pellaria.zjh.utils.RSASignature;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ParseBaseVo {
	/**
	 * Receives the full response envelope rather than its "data" or "result" part, so each
	 * subclass reads its own nested key.
	 */
	public abstract void parseJson(JSONObject result) throws Exception;

	/**
	 * 解析返回的json 并验签
	 */
	public static Object parseJesonByUrl(String resultStr, Task task) {
		Object obj = null;
		String signature;// 返回的签名
		String signOriginal;// 正常的签名
		String result;// 返回的字符串，用于校验
		boolean verify;// json校验结果
		// Only strings starting with "{" are parsed; null, empty or array-shaped responses return
		// null without any log.
		if (!TextUtils.isEmpty(resultStr) && resultStr.startsWith("{")) {
			try {
				JSONObject jsStr = new JSONObject(resultStr);
				if (jsStr != null) {
					// attr is null for an unmapped task id, so the later parseJson call throws;
					// the generic catch logs it and null is returned.
					ParseBaseVo attr = AttrFactory.creater(task
							.getmTaskId());
					// 带签名加密的json
					if (jsStr.has("result") && jsStr.has("sign")
							&& task.getSignType() != null) {
						result = jsStr.getString("result");
						String encodedSign = jsStr.getString("sign");
						try {
							// The sign is URL-decoded before comparison; if UTF-8 decoding is
							// unavailable, the raw sign value is compared instead.
							signature = URLDecoder.decode(encodedSign, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							MobileUtil.postErrorLog(task.getContext(),
									"URLDecoder.decode异常:" + e.getMessage(),
									"com.pellaria.zjh_error", null,
									null);
							signature = jsStr.getString("sign");
						}
						// For "md5" in any case, the expected sign is the MD5 of result + "&" +
						// secret key, compared ignoring case; a result of {"ret":0} is hashed as
						// "{\"ret\":0}&" followed by the key. Every other non-null sign type goes
						// through the RSA check with the public key.
						if (task.getSignType() != null
								&& "md5".equalsIgnoreCase(task.getSignType())) {
							signOriginal = Md5.md5(result
									+ "&"
									+ PayLogic.getInstance()
											.getSecretKey());
							verify = signature
									.equalsIgnoreCase(signOriginal);
						} else {
							verify = RSASignature.doCheck(result, signature,
									PayLogic.getInstance().getPublicKey(), "");
						}
						// 校验通过
						if (verify) {
							attr.parseJson(jsStr);
							obj = attr;
						}
					} else if (jsStr.has("data") && task.getSignType() == null) {
						// 解析不带签名确认性的json（仅限不要求签名的请求）
						attr.parseJson(jsStr);
						// Unsigned bodies are accepted only when the task has no sign type and the
						// body has "data". A signed task whose body lacks result or sign falls
						// through both branches and returns null.
						obj = attr;
					}
				}
			} catch (JSONException e) {
				MobileUtil.postErrorLog(task.getContext(),
						"转换json格式异常JSONException:" + e.getMessage(),
						"com.pellaria.zjh_error", null, null);
			} catch (Exception e) {
				MobileUtil.postErrorLog(task.getContext(),
						"解析json格式异常Exception:" + e.getMessage(),
						"com.pellaria.zjh_error", null, null);
			}
		}
		return obj;
	}
}
