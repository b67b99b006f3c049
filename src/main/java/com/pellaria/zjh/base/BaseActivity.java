/*
 * Gives the SDK's activities a shared setup and two UI helpers. On creation it builds a loading
 * dialog, then pulls the pay request, config, pay callback and pay settings from the
 * HuiZhi_GameCenter singleton. It then installs MyCrashHandler with those values. Subclasses post
 * SendLoadingMsg codes to mHandler to show or hide the dialog on the main thread, and call
 * showToastMsg for short messages that share one Toast.
 */
package com.pellaria.zjh.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pellaria.zjh.HuiZhi_GameCenter;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.pay.PayMsgs.SendLoadingMsg;
import com.pellaria.zjh.pay.VG_PayCallback;
import com.pellaria.zjh.pay.logic.PayLogic;
import com.pellaria.zjh.pay.logic.RequestLogic;
import com.pellaria.zjh.utils.IdUtils;
import com.pellaria.zjh.utils.PhoneUtil;
import com.pellaria.zjh.view.HuiZhiProgressDialog;
import com.pellaria.zjh.vo.PayConfig;
import com.pellaria.zjh.vo.PhoneInfoVo;
import com.pellaria.zjh.vo.json.attr.PaySettingVo;

public abstract class BaseActivity extends Activity {

	protected HuiZhiProgressDialog loadingDialog;

	/**
	 * Starts as an empty object so it is never null; initLogic replaces it only when PhoneUtil
	 * returns a non-null value.
	 */
	protected PhoneInfoVo phoneInfoVo = new PhoneInfoVo();

	/**
	 * Starts as an empty object; initLogic swaps in the game-center settings only when they are
	 * non-null.
	 */
	protected PaySettingVo paySettingVo = new PaySettingVo();

	protected HuiZhi_PayRequest mPayRequest;

	protected PayLogic mPayLogic;

	protected RequestLogic mRequestLogic;
	
	/**
	 * Built without a Looper argument, so it binds to the thread that constructs the activity,
	 * normally the main thread. Any exception thrown by handleStateMessage is caught and dropped
	 * here.
	 */
	protected Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				handleStateMessage(msg);
			} catch (Exception e) {

			}
		}
	};

	protected VG_PayCallback callback;

	protected PayConfig config;
	
	private Toast toast;

	/**
	 * Resolves the id by resource name through IdUtils at run time instead of a compiled R
	 * constant, then looks the view up normally.
	 */
	public View findViewByName(String resName) {
		return findViewById(IdUtils.findIDByName(this, resName));
	}

	/**
	 * Subclasses may override this to handle more codes; message codes not listed here are
	 * ignored. Both branches check isFinishing and a non-null dialog, so the dialog is not touched
	 * while the activity is closing.
	 */
	protected void handleStateMessage(Message message) {
		switch (message.what) {
		// 显示加载框
		case SendLoadingMsg.SHOW:
			// Shows only when not already showing, so several SHOW messages in a row open one
			// dialog.
			if (!isFinishing() && loadingDialog != null) {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
			break;
		// 关闭加载框
		case SendLoadingMsg.DISMISS:
			if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			break;
		}
	}

	/**
	 * Copies shared state from the HuiZhi_GameCenter singleton and the two logic singletons into
	 * fields. It must run before the crash handler is set up, because that setup reads
	 * mPayRequest, phoneInfoVo and paySettingVo.
	 */
	protected void initLogic() {
		mPayRequest = HuiZhi_GameCenter.getInstance().getPayRequest();
		config = HuiZhi_GameCenter.getInstance().getConfig();
		callback = HuiZhi_GameCenter.getInstance().getPayCallback();
		PhoneInfoVo temPhone = PhoneUtil.getPhoneInfoVo(this);
		if (temPhone != null) {
			phoneInfoVo = temPhone;
		}
		PaySettingVo temPaySetting = HuiZhi_GameCenter.getInstance().getPaySettingVo();
		if (temPaySetting != null) {
			paySettingVo = temPaySetting;
		}
		mRequestLogic = RequestLogic.getInstance();
		mPayLogic = PayLogic.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is created before any message can ask for it; initLogic comes next because
		// the crash handler below needs its results.
		loadingDialog = new HuiZhiProgressDialog(this);
		initLogic();
		// getInstance ignores null arguments and keeps values stored by earlier activities.
		MyCrashHandler crashHandler = MyCrashHandler.getInstance(mPayRequest, phoneInfoVo, paySettingVo);
		if (crashHandler != null) {
			crashHandler.init(this);
			// Set directly on the current thread as well, whether or not init made the handler the
			// process default.
			Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
		}
	}

	/**
	 * Does nothing for null or empty text, or while finishing. The first call creates the Toast;
	 * later calls reuse it by changing its text and showing it again, so messages replace each
	 * other instead of queuing up.
	 */
	protected void showToastMsg(String msg) {
		if (!TextUtils.isEmpty(msg) && !isFinishing()) {
			if (toast != null) {
				toast.setText(msg);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.show();
			} else {
				toast = Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

}
