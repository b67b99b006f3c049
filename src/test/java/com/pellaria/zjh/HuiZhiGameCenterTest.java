/*
 * Checks HuiZhi_GameCenter on a bare Robolectric activity. initSDK fills the config from the
 * bundled properties, and the channel id is copied from whichever store holds it into the empty
 * one. startPay answers -3 without opening anything when a required field is empty. A full request
 * opens PaymentActivity and has qn and partner id filled in from the config.
 */
package com.pellaria.zjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.utils.SaveConfigUtil;
import com.pellaria.zjh.utils.ShareUtil;
import com.pellaria.zjh.vo.PayConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuiZhiGameCenterTest {

    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * support is passed to startPay as the game's callback and records every code and bean it
     * receives.
     */
    private final PayTestSupport support = new PayTestSupport();

    @Test
    public void initSdkReadsThePropertiesAssetAndRefillsTheEmptyChannelStore() {
        // Only the preferences hold a channel id, so initSDK must use it and copy it into the file
        // store.
        ShareUtil.setStringLocalValue(game, "channelId", "C-PREF");

        HuiZhi_GameCenter.getInstance().initSDK(game);

        PayConfig config = HuiZhi_GameCenter.getInstance().getConfig();
        assertEquals("YOUR_APP_ID", config.getAppId());
        assertEquals("YOUR_GAME_PARTNER_ID", config.getPartnerId());
        assertEquals("md5", config.getSignType());
        assertEquals("YOUR_SECRET_KEY", config.getSecretKey());
        assertEquals("C-PREF", config.getChannelId());
        assertEquals("C-PREF", SaveConfigUtil.readChannelId(game));
    }

    @Test
    public void channelIdComesFromTheFileStoreWhenThePreferencesAreEmpty() {
        // The reverse case: only the file holds the id, and initSDK copies it into the
        // preferences.
        SaveConfigUtil.writeChannelId(game, "C-FILE");

        HuiZhi_GameCenter.getInstance().initSDK(game);

        assertEquals("C-FILE", HuiZhi_GameCenter.getInstance().getConfig().getChannelId());
        assertEquals("C-FILE", ShareUtil.getStringLocalValue(game, "channelId"));
    }

    @Test
    public void startPayWithAMissingFieldAnswersMinus3AndOpensNothing() {
        HuiZhi_GameCenter.getInstance().initSDK(game);
        // Blanking the app id after init makes the otherwise full request incomplete.
        HuiZhi_GameCenter.getInstance().getConfig().setAppId("");

        HuiZhi_GameCenter.getInstance().startPay(PayTestSupport.request(), game, support);

        assertEquals(Integer.valueOf(-3), support.codes.get(0));
        assertEquals("支付请求参数错误", support.beans.get(0).getRespDesc());
        // The -3 path starts no activity.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void startPayWithAFullRequestOpensThePayScreen() {
        HuiZhi_GameCenter.getInstance().initSDK(game);
        HuiZhi_PayRequest request = PayTestSupport.request();

        HuiZhi_GameCenter.getInstance().startPay(request, game, support);

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), started.getComponent().getClassName());
        // startPay writes qn and partner id from the config into the caller's own request object.
        assertEquals("YOUR_QN", request.getQn());
        assertEquals("YOUR_GAME_PARTNER_ID", request.getPartnerId());
        assertEquals(0, support.codes.size());
    }
}
