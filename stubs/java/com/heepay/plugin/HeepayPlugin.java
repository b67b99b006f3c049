/*
 * STAND-IN for the Heepay payment plug-in used for Huifubao (a vendor billing service that can't
 * be had here). One call starts its pay screen for a result; one reads the result code back.
 * See README.
 */
package com.heepay.plugin;

import android.app.Activity;
import android.content.Intent;

public class HeepayPlugin {

    public static final int REQUEST_CODE = 11;

    public static final String EXTRA_TOKEN_ID = "token_id";
    public static final String EXTRA_AGENT_ID = "agent_id";
    public static final String EXTRA_BILL_NO = "bill_no";
    public static final String EXTRA_RESULT = "pay_result";

    public static final int RESULT_UNPAID = 0;
    public static final int RESULT_PAID = 1;
    public static final int RESULT_CANCELLED = -1;

    /** Starts the plug-in's pay screen for a result. */
    public static void pay(Activity activity, String tokenId, String agentId, String billNo) {
        Intent intent = new Intent(activity, HeepayPayActivity.class);
        intent.putExtra(EXTRA_TOKEN_ID, tokenId);
        intent.putExtra(EXTRA_AGENT_ID, agentId);
        intent.putExtra(EXTRA_BILL_NO, billNo);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The result code the pay screen returned; unpaid when there is none. */
    public static int getPayResult(Intent data) {
        return data == null ? RESULT_UNPAID : data.getIntExtra(EXTRA_RESULT, RESULT_UNPAID);
    }
}
