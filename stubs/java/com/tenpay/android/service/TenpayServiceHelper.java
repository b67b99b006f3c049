/*
 * STAND-IN for the Tenpay secure payment service client (a vendor billing service that can't be
 * had here). Only the members the SDK calls. It takes no payment: pay() answers the status code
 * of a user who gave up, unless a test's own call sets another. See README.
 */
package com.tenpay.android.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

public class TenpayServiceHelper {

    /** Status code for "the user gave up this payment". */
    public static final String STATUS_USER_GAVE_UP = "66200003";

    private static boolean installed = true;

    private static String nextStatusCode = STATUS_USER_GAVE_UP;

    private Context context;

    private boolean logEnabled;

    public TenpayServiceHelper(Context context) {
        this.context = context;
    }

    /** For tests only: whether the service counts as installed. */
    public static void setInstalled(boolean isInstalled) {
        installed = isInstalled;
    }

    /** For tests only: the status code the next payment answers. */
    public static void setNextStatusCode(String statusCode) {
        nextStatusCode = statusCode;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public boolean isTenpayServiceInstalled(int minVersion) {
        return installed;
    }

    /** A plain install prompt; cancelling it calls the listener. */
    public void installTenpayService(DialogInterface.OnCancelListener cancelListener, String apkPath) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("Install the Tenpay service from " + apkPath + "?")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                })
                .create();
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    /** Sends what to the handler with a JSON text holding statusCode. */
    public void pay(Map<String, String> params, Handler handler, int what) {
        if (params == null || params.get("token_id") == null || params.get("bargainor_id") == null) {
            throw new IllegalArgumentException("token_id and bargainor_id are required");
        }
        String statusCode = nextStatusCode;
        nextStatusCode = STATUS_USER_GAVE_UP;
        Message.obtain(handler, what, "{\"statusCode\":\"" + statusCode + "\"}").sendToTarget();
    }
}
