/*
 * Starts POST tasks and keeps a static map of running task ids, so one id cannot run twice at the
 * same time. HttpRequestAsyncTask removes the id when its task finishes.
 */
package com.pellaria.zjh.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 执行URL请求
 * 
 */
public class HttpUtil {

    private static Map<String, Object> taskMap;
    private static HttpUtil instance;

    public static HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        // The map is created only here, so getInstance must be called before getTaskMap or
        // doPostTask is used.
        if (taskMap == null) {
            taskMap = new HashMap<String, Object>();
        }
        return instance;
    }

    public static Map<String, Object> getTaskMap() {
        return taskMap;
    }

    /**
     * 执行POST请求任务，同一任务ID未完成前不重复执行
     * 
     * @param task
     */
    public void doPostTask(Task task, IUrlRequestCallBack callBack) {
        // A duplicate id is ignored without a trace: no task starts and no callback fires for it.
        if (!taskMap.containsKey(String.valueOf(task.getmTaskId()))) {
            taskMap.put(String.valueOf(task.getmTaskId()), task.getmTaskId());
            new HttpRequestAsyncTask(task, callBack).execute(task.getmTaskUrl());
        }
    }
}
