/*
 * Carries one HTTP request and its outcome between HttpUtil, HttpRequestAsyncTask and
 * CustomerHttpClient. The caller fills in context, id, url and parameters. The transport writes
 * either backString or an error code into mTaskHashException, and the callbacks read them back.
 * ret, msg, mTaskObject, signType and showDialogId are not touched by that transport and stay for
 * callers to use.
 */
package com.pellaria.zjh.http;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Task {

    // 请求的上下文信息
    private Context context;
    // 执行任务的唯一ID
    private int mTaskId;
    // 请求地址
    private String mTaskUrl;
    //获取签名加密类型
    private String signType;
    // 任务的结果返回对象，没定义模板，成为公用属性
    private Object mTaskObject;
    // 任务执行result内容
    private String backString;
    // 任务执行时候需要访问的参数
    private Map<String, Object> mTaskParams;
    // 任务执行的异常信息，区别网络是否已经断开
    // 1 为网络断开
    // 2 为远端服务器没开启
    // 3 为连接超时
    private int mTaskHashException;

    /**
     * Stays 0 when the task is built through the constructor that takes only parameters.
     */
    private int showDialogId = 0;

    /**
     * Stays -1 until a caller sets it.
     */
    private int ret = -1;

    private String msg;

    /**
     * Leaves mTaskParams null, so postByString sends a POST with no body.
     */
    public Task(Context mContext, int mTaskId, String mTaskUrl, int showDialogId) {
        this.context = mContext;
        this.mTaskId = mTaskId;
        this.mTaskUrl = mTaskUrl;
        this.showDialogId = showDialogId;
    }

    /**
     * Same as the full constructor with showDialogId 0.
     */
    public Task(Context mContext, int mTaskId, String mTaskUrl, Map<String, Object> mTaskParams) {
        this(mContext, mTaskId, mTaskUrl, mTaskParams, 0);
    }

    /**
     * Stores the caller's map reference itself, so changes made to that map before the request
     * runs are sent too.
     */
    public Task(Context mContext, int mTaskId, String mTaskUrl, Map<String, Object> mTaskParams,
            int showDialogId) {
        this(mContext, mTaskId, mTaskUrl, showDialogId);
        this.mTaskParams = mTaskParams;
    }

    public String getBackString() {
        return backString;
    }

    public Context getContext() {
        return context;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public int getShowDialogId() {
        return showDialogId;
    }

    public String getSignType() {
        return signType;
    }

    /**
     * 0 means success; the transport sets 1, 2 or 3 as described on the field.
     */
    public int getmTaskHashException() {
        return mTaskHashException;
    }

    /**
     * String.valueOf of this id is the key HttpUtil uses to block duplicate runs.
     */
    public int getmTaskId() {
        return mTaskId;
    }

    public Object getmTaskObject() {
        return mTaskObject;
    }

    public Map<String, Object> getmTaskParams() {
        return mTaskParams;
    }

    public String getmTaskUrl() {
        return mTaskUrl;
    }

    public void setBackString(String backString) {
        this.backString = backString;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setShowDialogId(int showDialogId) {
        this.showDialogId = showDialogId;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setmTaskHashException(int mTaskHashException) {
        this.mTaskHashException = mTaskHashException;
    }

    public void setmTaskId(int mTaskId) {
        this.mTaskId = mTaskId;
    }

    public void setmTaskObject(Object mTaskObject) {
        this.mTaskObject = mTaskObject;
    }

    /**
     * Accepts only a HashMap, while the constructors take any Map.
     */
    public void setmTaskParams(HashMap<String, Object> mTaskParams) {
        this.mTaskParams = mTaskParams;
    }

    public void setmTaskUrl(String mTaskUrl) {
        this.mTaskUrl = mTaskUrl;
    }
}
