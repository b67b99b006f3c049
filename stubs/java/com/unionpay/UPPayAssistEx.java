/*
 * STAND-IN for the UnionPay payment plug-in (a vendor billing service that can't be had here).
 * It only starts the plug-in's pay screen, as the SDK calls it; no money moves. See README.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    /** Request code of the plug-in's pay screen. */
    public static final int REQUEST_CODE = 10;

    /** Starts payActivityClass for a result, handing it the trade number (tn) and mode. */
    public static int startPayByJAR(Activity activity, Class<?> payActivityClass, String spId, String sysProvider,
            String tn, String mode) {
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
