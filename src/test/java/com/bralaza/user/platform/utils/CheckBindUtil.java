/*
 * Test version of the user-platform check: isTourist ignores its arguments and returns the flag a
 * test sets.
 */
package com.bralaza.user.platform.utils;

import android.content.Context;

/** The caller's user-platform module, as a test supplies it: says whether the payer is a tourist. */
public class CheckBindUtil {

    /**
     * Static, so a value holds across tests until it is reset.
     */
    public static boolean tourist;

    public static boolean isTourist(Context context, String payerId) {
        return tourist;
    }
}
