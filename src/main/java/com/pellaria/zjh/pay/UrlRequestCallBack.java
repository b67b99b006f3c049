/*
 * Base for HTTP task callbacks in the pay flow. A task whose showDialogId is 0 or greater makes
 * the Handler show a loading dialog at start and dismiss it at end or on an exception. At the end
 * of a request, the raw response is parsed by ParseBaseVo and stored on the task before the
 * subclass's doResult runs. An exception also sends PAY_ERROR.
 */
package com.pellaria.zjh.pay;

import android.os.Handler;

import com.pellaria.zjh.http.IUrlRequestCallBack;
import com.pellaria.zjh.http.Task;
import com.pellaria.zjh.pay.PayMsgs.PayRequestLogicMsg;
import com.pellaria.zjh.pay.PayMsgs.SendLoadingMsg;
import com.pellaria.zjh.vo.json.ParseBaseVo;

/**
 *
 * 对返回的数据进行解析，最后转换成model 一般都需要公共处理的东西他是在此处处理好，再反馈给调用者
 *
 */
public abstract class UrlRequestCallBack implements IUrlRequestCallBack {
	private Handler mHandler;
	public UrlRequestCallBack(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Runs only after the parsed object has been stored on the task, so an implementation can read
	 * it from the task.
	 */
	public abstract void doResult(Task task);
	
	@Override
	public void urlRequestEnd(Task task) {

		// 隐藏对话框
		if (task != null && task.getShowDialogId() >= 0) {

			mHandler.sendEmptyMessage(SendLoadingMsg.DISMISS);

		}
		//服务器返回结果
		task.setmTaskObject(ParseBaseVo.parseJesonByUrl(task.getBackString(), task));
		// Called on every completed request, whether or not a dialog was shown.
		doResult(task);

	}

	@Override
	public void urlRequestStart(Task task) {
		if (task != null && task.getShowDialogId() >= 0) {
			mHandler.sendEmptyMessage(SendLoadingMsg.SHOW);
		}
	}

	@Override
	public void urlRequestException(Task task) {
		if (task != null && task.getShowDialogId() >= 0) {
			mHandler.sendEmptyMessage(SendLoadingMsg.DISMISS);
		}
		// Sent whether or not the task was null, so the Handler always learns of the failure.
		mHandler.sendEmptyMessage(PayRequestLogicMsg.PAY_ERROR);

	}
}
