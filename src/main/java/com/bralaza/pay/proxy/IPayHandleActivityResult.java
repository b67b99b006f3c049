/*
 * Hook that passes an onActivityResult answer, with its channel id, to the proxy, which reports
 * through the given callback.
 */
package com.bralaza.pay.proxy;

import android.content.Intent;

/**
 * A proxy whose payment answers through the pay screen's onActivityResult.
 */
public interface IPayHandleActivityResult
{
    void handleActivityResult(long channelId, int requestCode, int resultCode, Intent data, PayCallBack callBack);
}
