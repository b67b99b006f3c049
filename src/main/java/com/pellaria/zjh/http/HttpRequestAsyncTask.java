/*
 * Runs one Task's POST off the main thread. onPreExecute reports the start, and doInBackground
 * checks the network and calls CustomerHttpClient.postByString. It stores the body or an error
 * code in the Task: 1 for no network or any exception, 2 for an empty response. onPostExecute
 * removes the id from HttpUtil's map and then reports success or failure to the callback.
 */
package com.pellaria.zjh.http;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * 继承AsyncTask去改进http访问过程，达到异步功能
 *         保留访问参数，返回状态
 * 
 */
class HttpRequestAsyncTask extends AsyncTask<String, Integer, Task> {
	private Activity activity;
	private Task taskResult;
	private IUrlRequestCallBack callback;

	public HttpRequestAsyncTask(Activity activity) {
		this.activity = activity;
	}

	public HttpRequestAsyncTask(Task taskResult, IUrlRequestCallBack callback) {
		this.taskResult = taskResult;
		this.callback = callback;
	}

	@Override
	protected Task doInBackground(String... params) {
		try {
			// 检查网络是否可用
			if (taskResult.getContext() != null
					&& NetUtil.checkNet(taskResult.getContext())) {
				// 从模块任务属性中获取具体的任务代码，去执行任务传输动作
				// 这里动作产生的结果包装到任务属实例中的string中
				/******************** 传输层只提供数据和回调引用 不做解析 解析放在回调中 *********************************************/
				String postResult = CustomerHttpClient.postByString(taskResult);
				// The body is stored and checked only when a callback exists. Without one, the
				// result is dropped and an empty response sets no code.
				if (callback != null) {
					if (TextUtils.isEmpty(postResult)) {
						// 设置任务中的异常标示
						taskResult.setmTaskHashException(2);
						// Empty here includes the null returned for a non-200 status.
						return taskResult;
					} else {
						taskResult.setBackString(postResult);
					}
				}
			} else {
				// 设置任务中的异常标示
				taskResult.setmTaskHashException(1);
			}
		} catch (Exception e) {
			// 捕获所有网络异常都设置为本地网络断开
			taskResult.setmTaskHashException(1);
		}
		return taskResult;
	}

	protected Context getActivity() {
		return activity;
	}

	@Override
	protected void onPostExecute(Task result) {
		// 执行完成后，清空异步任务队列
		// 队列中保存的元素结构是 String 索引，任务ID
		HttpUtil.getTaskMap().remove(String.valueOf(result.getmTaskId()));
		// The id has already been removed from the map just above, so a callback may submit the
		// same task id again. A code of 0 means success; any other code goes to
		// urlRequestException.
		if (callback != null) {
			if (taskResult.getmTaskHashException() != 0) {
				// 执行传回失败
				callback.urlRequestException(result);
			} else {
				callback.urlRequestEnd(result);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		if (callback != null && taskResult != null) {
			callback.urlRequestStart(taskResult);
		}
	}

}
