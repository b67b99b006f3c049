/*
 * STAND-IN for the Heepay plug-in's pay screen (a vendor billing service that can't be had here).
 * It takes no payment: it finishes at once as unpaid unless a test's own call to setNextResult
 * says otherwise. See README.
 */
package com.heepay.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HeepayPayActivity extends Activity {

    private static int nextResult = HeepayPlugin.RESULT_UNPAID;

    /** For tests only: the result of the next payment. */
    public static void setNextResult(int result) {
        nextResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(HeepayPlugin.EXTRA_RESULT, nextResult);
        nextResult = HeepayPlugin.RESULT_UNPAID;
        setResult(RESULT_OK, data);
        finish();
    }
}
