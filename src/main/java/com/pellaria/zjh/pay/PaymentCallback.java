/*
 * Receives each payment outcome from the pay proxy and passes it on to the game. It reads the
 * current pay settings, request and phone info from the HuiZhi_GameCenter singleton, so those must
 * be in place before any result arrives; payRequest and phoneInfoVo are dereferenced without null
 * checks. On an exception code it posts an error log, then it always reports a pay log. For the
 * UNIW channel with reporting enabled it may upload an encrypted status and stop there; otherwise
 * it wraps the result in a PaymentResult and sends PAY_RESULT_MSG to the Handler.
 */
package com.pellaria.zjh.pay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bralaza.pay.proxy.PayCallBack;
import com.bralaza.pay.proxy.PayConstants.PayChannelId;
import com.bralaza.pay.proxy.PayConstants.PayRetCode;
import com.pellaria.zjh.HuiZhi_GameCenter;
import com.pellaria.zjh.config.Constants;
import com.pellaria.zjh.config.HttpContants;
import com.pellaria.zjh.config.JNIClinet;
import com.pellaria.zjh.http.HttpUtil;
import com.pellaria.zjh.http.Task;
import com.pellaria.zjh.pay.PayMsgs.PayRequestLogicMsg;
import com.pellaria.zjh.utils.MobileUtil;
import com.pellaria.zjh.utils.RSASignature;
import com.pellaria.zjh.vo.PaymentResult;
import com.pellaria.zjh.vo.PhoneInfoVo;
import com.pellaria.zjh.vo.json.attr.PaySettingVo;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 支付回调
 */
public class PaymentCallback implements PayCallBack {

	/**
	 * The Handler passed by PayLogic's caller; sendMessage queues onto its looper, so the result
	 * is handled on that thread rather than on the proxy's callback thread.
	 */
	private Handler mHandler;

	public PaymentCallback(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void onPayResult(int retCode, long channelId, String desc,
			Object payData) {
		Log.d("onPayResult", "retCode = " + retCode);
		// 获取支付设置
		PaySettingVo paySettingVo = HuiZhi_GameCenter.getInstance().getPaySettingVo();
		// 获取请求参数
		HuiZhi_PayRequest payRequest = HuiZhi_GameCenter.getInstance().getPayRequest();
		// 获取手机信息
		PhoneInfoVo phoneInfoVo = HuiZhi_GameCenter.getInstance().getPhoneInfoVo();

		// 收到错误日志时上报
		if (retCode == PayRetCode.PAY_EXCEPTION_ERROR && payData != null) {
			// After the error is posted, retCode becomes 1, so the pay log and PAY_RESULT_MSG both
			// carry 1 instead of PAY_EXCEPTION_ERROR.
			MobileUtil.postErrorLog(HuiZhi_GameCenter.getInstance().getContext(), payData.toString(), "com.pellaria.zjh_error", phoneInfoVo, payRequest);
			retCode = 1;
		}
		// 上报流水日志需要注意，传递错误代码
		MobileUtil.reportUserPayLog(
				HuiZhi_GameCenter.getInstance().getContext(),
				HuiZhi_GameCenter.getInstance().getPaySettingVo(),
				payRequest.getAppId(),
				payRequest.getQn(),
				channelId + "",
				phoneInfoVo.getImei(),
				phoneInfoVo.getPhoneModel(),
				phoneInfoVo.getImsi(),
				phoneInfoVo.getSpType() + "",
				payRequest.getReqFee(),
				retCode + "",
				Constants.BRALAZA_PRODECT_CODE,
				desc, payRequest.getInvoice(),payRequest.getPayerId());

		// 支付状态上传服务器
		// 只针对wow支付结果上报
		if (channelId == PayChannelId.PAY_CHANNEL_UNIW && payData != null
				&& paySettingVo != null
				&& paySettingVo.getCallbackDataReported() == 1) {
			// Any exception here, including a null channel list, a failed encryption or a failed
			// task creation, is swallowed, and the method goes on to send PAY_RESULT_MSG.
			try {
				// split takes a regex, so the bar is escaped to split on a literal '|'; for
				// example, "a|b" gives ["a","b"].
				String[] channelIds = paySettingVo.getChannleIds().split("\\|");
				// The list must hold at least two entries; a one-entry list skips the upload.
				if (channelIds != null && channelIds.length > 1) {
					for (int i = 0; i < channelIds.length; i++) {
						if (channelIds[i].equals("1000200050000000")) {
							HashMap<String, Object> params = new HashMap<String, Object>();
							// Query text such as
							// fee=100&invoice=A1&status=1&channelStatus=<payData>, with status
							// always 1; it is RSA-encrypted with the reporting key, then
							// URL-encoded as UTF-8 for the form field.
							String tempData = "fee="
									+ payRequest.getReqFee()
									+ "&invoice="
									+ payRequest.getInvoice()
									+ "&status=1&channelStatus="+payData;
							params.put("data", URLEncoder.encode(RSASignature.encryptByPublicKey(tempData, Constants.REPORTED_PUBLIC_KEY), "utf-8"));
							// Posts to the same "wowPayAdvance" URL that startWOWPay passes to the
							// proxy as requesturl.
							Task task = new Task(HuiZhi_GameCenter.getInstance().getContext(), HttpContants.WOW_ADVANCE_TASKID,
									JNIClinet.getRequestUrl("wowPayAdvance"), params);
							HttpUtil.getInstance().doPostTask(task, null);
							// Returning here means the Handler gets no PAY_RESULT_MSG for this
							// result once the upload is posted.
							return;
						}
					}
				}
			} catch (Exception e) {
			}

		}
		// 发送PAY_RESULT_MSG消息
		PaymentResult payResult = new PaymentResult();
		// The PaymentResult carries retCode after any rewrite to 1 above, not the proxy's original
		// code.
		payResult.channelId = channelId;
		payResult.desc = desc;
		payResult.retCode = retCode;
		Message msg = new Message();
		msg.obj = payResult;
		msg.what = PayRequestLogicMsg.PAY_RESULT_MSG;
		mHandler.sendMessage(msg);
	}
}
