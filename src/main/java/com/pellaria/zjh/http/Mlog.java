/*
 * Wraps android.util.Log so all SDK logging goes through one switch, isDebug, and empty messages
 * are dropped.
 */
package com.pellaria.zjh.http;

import android.text.TextUtils;
import android.util.Log;

/**
 * 打log作用相当于android.util.Log<br>
 * 附加源代各级别提示<br>
 * 增加开关<br>
 * 
 */
public class Mlog {

    /**
     * 发布程序时，请初始化此变量为false
     */
    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        // TextUtils.isEmpty is true for both null and "", so neither is logged at any level.
        if (isDebug && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug && !TextUtils.isEmpty(msg))
            Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isDebug && !TextUtils.isEmpty(msg))
            Log.w(tag, msg);
    }

}
