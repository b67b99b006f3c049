/*
 * STAND-IN for the UnionPay plug-in's pay screen (a vendor billing service that can't be had
 * here). It takes no payment: it finishes at once with the pay_result extra, "fail" (unpaid)
 * unless a test's own call to setNextResult says otherwise. See README.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static String nextResult = "fail";

    /** For tests only: the pay_result of the next payment ("success", "fail" or "cancel"). */
    public static void setNextResult(String result) {
        nextResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", nextResult);
        nextResult = "fail";
        setResult(RESULT_OK, data);
        finish();
    }
}
