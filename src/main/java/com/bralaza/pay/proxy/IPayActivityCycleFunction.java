/*
 * Hooks that a proxy receives with the pay screen's creation and destruction, along with the
 * chosen channel id.
 */
package com.bralaza.pay.proxy;

import android.app.Activity;

/**
 * A proxy that follows the pay screen's creation and destruction.
 */
public interface IPayActivityCycleFunction
{
    void onCreate(Activity activity, long channelId);

    void onDestory(Activity activity, long channelId);
}
