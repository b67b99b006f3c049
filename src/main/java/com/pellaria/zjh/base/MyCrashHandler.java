/*
 * Handles uncaught exceptions for the SDK. getInstance stores the pay request, phone info and pay
 * settings in static fields, and init records the activity and installs the handler as the process
 * default. On a crash it may upload the device build fields plus the stack trace. It then finishes
 * the activity, tells the pay callback the payment failed, and kills the process. There is one
 * shared instance, so the activity passed to the most recent init is the one finished.
 */
package com.pellaria.zjh.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.pellaria.zjh.HuiZhi_GameCenter;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.pay.VG_PayCallback;
import com.pellaria.zjh.utils.MobileUtil;
import com.pellaria.zjh.vo.PhoneInfoVo;
import com.pellaria.zjh.vo.VG_PayBean;
import com.pellaria.zjh.vo.json.attr.PaySettingVo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Set only by init; exit and handleException call methods on it, so init must run before a
	 * crash reaches them.
	 */
	private Activity context;
	private static PhoneInfoVo phoneInfoVo;
	private static PaySettingVo paySetting;
	private static HuiZhi_PayRequest payRequest;
	private static MyCrashHandler myCrashHandler = null;
	/**
	 * Filled by init only when a default handler already existed.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler; // 系统默认的UncaughtException处理类
	
	private MyCrashHandler() {
	}

	/**
	 * Steps run in order: finish the activity, report a failure bean with respCode "1" and
	 * exitCode as the code, sleep one second, then kill this process. The sleep gives work started
	 * by the callback a second before the process ends.
	 */
	private void exit(int exitCode) {
		context.finish();
		VG_PayCallback callback = HuiZhi_GameCenter.getInstance().getPayCallback();
		if (callback != null) {
			VG_PayBean pb = new VG_PayBean();
			pb.setRespCode("1");
			pb.setRespDesc("支付失败");
			callback.onPayCallback(exitCode, pb);
		}
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static synchronized MyCrashHandler getInstance(HuiZhi_PayRequest payRequest, PhoneInfoVo phoneInfoVo,
			PaySettingVo paySetting) {
		// Lazily creates the single instance; the method is synchronized, so two threads cannot
		// create two instances.
		if (myCrashHandler == null) {
			myCrashHandler = new MyCrashHandler();
		}
		// Each static value is overwritten only by a non-null argument. A later call with nulls
		// keeps the earlier data.
		if (payRequest != null) {
			MyCrashHandler.payRequest = payRequest;
		}
		if (phoneInfoVo != null) {
			MyCrashHandler.phoneInfoVo = phoneInfoVo;
		}
		if (paySetting != null) {
			MyCrashHandler.paySetting = paySetting;
		}
		return myCrashHandler;
	}

	/**
	 * Lists every field declared on Build by reflection, one "name=value" per line. Any exception
	 * discards the partial text and returns a fixed error string instead.
	 */
	private String getMobileInfo() {
		StringBuffer sb = new StringBuffer();
		try {
			// 通过反射获取系统的硬件信息
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				// 暴力反射 ,获取私有的信息
				field.setAccessible(true);
				String name = field.getName();
				String value = String.valueOf(field.get(null));
				sb.append(name + "=" + value);
				sb.append("\n");
			}
		} catch (Exception e) {
			return "getMobileInfo -----------error";
		}
		return sb.toString();
	}

	/**
	 * Result is the device lines, then "\r\n", then the full printed stack trace of ex.
	 */
	public String collectCrashDeviceInfo(Context ctx, Throwable ex) {
		String detailInfo = getMobileInfo();
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		return detailInfo + "\r\n" + writer.toString();
	}

	/**
	 * Returns false only for null; for any other throwable it returns true, whether or not an
	 * upload happened. The upload runs only when crashLogsReported is exactly 1. Its type is the
	 * package name plus "_error", so package "a.b" gives "a.b_error".
	 */
	public boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		if (paySetting != null && paySetting.getCrashLogsReported() == 1) {
			String type = context.getPackageName() + "_" + "error";
			MobileUtil.postErrorLog(context, collectCrashDeviceInfo(context, ex), type, phoneInfoVo, payRequest);
		}
		return true;
	}

	/**
	 * Replaces the process default only when one already exists. Otherwise the default stays
	 * untouched and mDefaultHandler stays null. Exceptions during setup are ignored.
	 */
	public void init(Activity ctx) {
		try {
			context = ctx;
			// 获取系统默认的UncaughtException处理器
			Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			if (defaultHandler != null) {
				mDefaultHandler = defaultHandler;
				// 设置该CrashHandler为程序的默认处理器
				Thread.setDefaultUncaughtExceptionHandler(this);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Because handleException returns true for every non-null throwable, the previous handler
		// is reached only for a null ex. exit(1) runs in every case.
		if (mDefaultHandler != null && !handleException(ex)) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
		exit(1);
	}
}
