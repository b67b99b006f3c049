/*
 * Covers the main pay path from startPay to the game callback. It checks the signed purchase order
 * in MD5 or RSA, starting a lone channel at once or showing the chooser for several, rejected
 * answers, channel modules, the tourist bind-phone prompt, pay logs and the crash path. Each test
 * sets the PayPlatformServer's offers and answer mode and pays through PayTestSupport. It then
 * checks the requests the server received together with the codes and beans. The codes seen here
 * are 0 for paid, 1 for failed or unpaid, -1 for a bad answer sign, -4 for no channel and -999 for
 * a user cancel.
 */
package com.pellaria.zjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaza.pay.proxy.PayConstants.PayChannelId;
import com.bralaza.user.platform.utils.CheckBindUtil;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.vo.PayConfig;
import com.pellaria.zjh.view.BindPhoneDialog;
import com.unionpay.uppay.PayActivity;

import java.security.KeyPair;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import payplatform.standin.ChannelModuleStandIn;
import payplatform.standin.PayPlatformServer;

/** The order, the chooser, a channel module, the result and the logs, through startPay and the pay screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest {

    private final PayTestSupport game = new PayTestSupport();

    @Before
    public void setUp() throws Exception {
        // tourist is static and only one test sets it, so each test resets it before start.
        CheckBindUtil.tourist = false;
        game.start();
    }

    @After
    public void tearDown() {
        game.server.stop();
    }

    @Test
    public void md5OrderIsAcceptedAndOneChannelStartsAtOnce() throws Exception {
        // With a single offered channel, no chooser is shown and the channel starts straight away.
        game.server.offer(PayChannelId.PAY_CHANNEL_PAYPAL, "PayPal");

        game.pay(PayTestSupport.request());
        game.waitForCallback(1);

        Map<String, String> order = game.server.received("purchase").get(0);
        assertEquals("md5", order.get("signType"));
        assertEquals("6", order.get("reqFee"));
        assertEquals(1, game.server.received("paypalPay").size());
        // The module answers unpaid by default, giving code 1.
        assertEquals(Integer.valueOf(1), game.codes.get(0));
    }

    @Test
    public void rsaOrderIsAcceptedAndSeveralChannelsShowTheChooser() throws Exception {
        // Each side signs with its own private key and checks with the other side's public key:
        // the config gets the game's private key and the server's public key, and the new server
        // gets the opposite halves.
        KeyPair gameKeys = PayTestSupport.rsaKeys();
        KeyPair serverKeys = PayTestSupport.rsaKeys();
        PayConfig config = HuiZhi_GameCenter.getInstance().getConfig();
        config.setSignType("RSA");
        config.setPrivateKey(Base64.getEncoder().encodeToString(gameKeys.getPrivate().getEncoded()));
        config.setPublicKey(Base64.getEncoder().encodeToString(serverKeys.getPublic().getEncoded()));
        // The server from setUp is stopped and replaced with one built for RSA.
        game.server.stop();
        game.server = new PayPlatformServer(null, Base64.getEncoder().encodeToString(gameKeys.getPublic().getEncoded()),
                Base64.getEncoder().encodeToString(serverKeys.getPrivate().getEncoded()));
        game.server.offer(PayChannelId.PAY_CHANNEL_ALIPAY, "支付宝").offer(PayChannelId.PAY_CHANNEL_TENPAY, "财付通").start();
        HuiZhi_PayRequest request = PayTestSupport.request();
        Map<Long, String> saleMap = new HashMap<Long, String>();
        // Sale texts are keyed by channel id; Alipay has none.
        saleMap.put(PayChannelId.PAY_CHANNEL_TENPAY, "9折");
        request.setSaleMap(saleMap);

        PaymentActivity screen = game.pay(request);
        ListView list = PayTestSupport.chooser(screen);

        assertEquals(View.VISIBLE, PayTestSupport.view(screen, "hz_pay_main_layout").getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Rows follow the offer order, so row 1 is Tenpay.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("财付通", ((TextView) PayTestSupport.view(row, "hz_pay_name_tv", screen)).getText().toString());
        // The sale text is shown with a fixed prefix, and a row with no entry gets an empty text,
        // as checked below.
        assertEquals("优惠：9折", ((TextView) PayTestSupport.view(row, "hz_pay_sale_tv", screen)).getText().toString());
        assertEquals("", ((TextView) PayTestSupport.view(list.getAdapter().getView(0, null, list), "hz_pay_sale_tv", screen))
                .getText().toString());
        // Robolectric records the resource id the icon drawable was made from.
        int icon = shadowOf(((android.widget.ImageView) PayTestSupport.view(row, "hz_pay_icon_iv", screen)).getDrawable())
                .getCreatedFromResId();
        assertEquals(com.pellaria.zjh.utils.IdUtils.findDrawableByName(screen, "hz_pay_icon_8"), icon);

        // Back on the chooser cancels: the game gets -999 with the cancel text, and the screen
        // finishes.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(Integer.valueOf(-999), game.codes.get(0));
        assertEquals("用户取消支付", game.beans.get(0).getRespDesc());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTamperedOrUnsignedAnswerExitsMinus1() throws Exception {
        game.server.offer(PayChannelId.PAY_CHANNEL_PAYPAL, "PayPal");
        // A changed sign on the server's answer ends the pay with -1 before any paypalPay request.
        game.server.setTamperAnswerSign(true);

        game.pay(PayTestSupport.request());
        game.waitForCallback(1);

        assertEquals(Integer.valueOf(-1), game.codes.get(0));
        assertEquals(0, game.server.received("paypalPay").size());

        game.server.setTamperAnswerSign(false);
        // An answer with no sign is refused the same way.
        game.server.setUnsignedAnswer(true);
        game.pay(PayTestSupport.request());
        game.waitForCallback(2);

        assertEquals(Integer.valueOf(-1), game.codes.get(1));
        assertEquals(0, game.server.received("paypalPay").size());
    }

    @Test
    public void payModeOneStartsTheNamedChannelsModuleWhichAnswersUnpaidUnlessSetPaid() throws Exception {
        game.server.singleChannel(PayChannelId.PAY_CHANNEL_PAYPAL);

        game.pay(PayTestSupport.request());
        game.waitForCallback(1);

        assertEquals(1, game.server.received("paypalPay").size());
        Map<String, Object> params = ChannelModuleStandIn.lastParams(PayChannelId.PAY_CHANNEL_PAYPAL);
        // The module gets the invoice under the key "invoce", the same value the server saw in
        // paypalPay.
        assertEquals(game.server.received("paypalPay").get(0).get("invoice"), params.get("invoce"));
        assertEquals("6", params.get("reqfee"));
        assertEquals(Integer.valueOf(1), game.codes.get(0));
        // Without a preset result the module answers unpaid: code 1 and the failure text.
        assertEquals("支付失败", game.beans.get(0).getRespDesc());

        // Presets a 0 result for the next PayPal module call, which then reports paid with the
        // PayPal channel id.
        ChannelModuleStandIn.setNextResult(PayChannelId.PAY_CHANNEL_PAYPAL, 0);
        game.pay(PayTestSupport.request());
        game.waitForCallback(2);

        assertEquals(Integer.valueOf(0), game.codes.get(1));
        assertEquals(String.valueOf(PayChannelId.PAY_CHANNEL_PAYPAL), game.beans.get(1).getPayChannelId());
    }

    @Test
    public void noChannelExitsMinus4() throws Exception {
        // No offers from the server gives -4.
        game.pay(PayTestSupport.request());
        game.waitForCallback(1);

        assertEquals(Integer.valueOf(-4), game.codes.get(0));
        assertEquals("无支付渠道", game.beans.get(0).getRespDesc());
    }

    @Test
    public void aTouristIsAskedOnceToBindAPhoneAfterASuccess() throws Exception {
        // A tourist who pays successfully is shown BindPhoneDialog before the game hears of it.
        CheckBindUtil.tourist = true;
        game.server.offer(PayChannelId.PAY_CHANNEL_UNION, "银联");
        // the union row comes with a credit-card row: pick union from the chooser
        PaymentActivity screen = game.pay(PayTestSupport.request());
        PayTestSupport.choose(screen, PayChannelId.PAY_CHANNEL_UNION);
        PayActivity.setNextResult("success");
        PayTestSupport.playPlugin(screen);
        PayTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof BindPhoneDialog;
            }
        });
        // The callback is held back while the dialog is open.
        assertEquals(0, game.codes.size());

        // The sure button releases the held 0 and finishes the pay screen.
        ShadowDialog.getLatestDialog().findViewById(
                com.pellaria.zjh.utils.IdUtils.findIDByName(screen, "hz_pay_sure_btn")).performClick();
        assertEquals(Integer.valueOf(0), game.codes.get(0));
        assertTrue(screen.isFinishing());

        // Clears the recorded dialogs so the check after the second pay sees only new ones.
        ShadowDialog.reset();
        screen = game.pay(PayTestSupport.request());
        PayTestSupport.choose(screen, PayChannelId.PAY_CHANNEL_UNION);
        PayActivity.setNextResult("success");
        PayTestSupport.playPlugin(screen);
        game.waitForCallback(2);
        assertEquals(Integer.valueOf(0), game.codes.get(1));
        // The same tourist's second success gives 0 with no new prompt.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
    }

    @Test
    public void payLogsReachTheServerOnlyWhenTheSettingsAllow() throws Exception {
        // This pay has no channel and ends quickly; its log is posted after the callback, so the
        // wait below polls the server.
        game.pay(PayTestSupport.request());
        game.waitForCallback(1);
        PayTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return game.server.received("payLog").size() > 0;
            }
        });
        assertTrue(game.server.received("payLog").get(0).get("data").length() > 0);

        // Setting payLogsReported to 0 turns reporting off for later pays.
        HuiZhi_GameCenter.getInstance().getPaySettingVo().setPayLogsReported(0);
        int logs = game.server.received("payLog").size();
        game.pay(PayTestSupport.request());
        game.waitForCallback(2);
        // A short pause gives a log post time to arrive, so an unchanged count means none was
        // sent.
        Thread.sleep(300);
        // Two purchase orders prove the second pay ran.
        assertEquals(2, game.server.received("purchase").size());
        assertEquals(logs, game.server.received("payLog").size());
    }

    @Test
    public void aCrashOnThePayScreenPostsItsLogAndAnswersFailure() throws Exception {
        // Android's runtime always has a default handler; the crash handler keeps it
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            // An empty handler: the exception stops here.
            public void uncaughtException(Thread t, Throwable e) {
            }
        });
        game.server.offer(PayChannelId.PAY_CHANNEL_ALIPAY, "支付宝").offer(PayChannelId.PAY_CHANNEL_TENPAY, "财付通");
        PaymentActivity screen = game.pay(PayTestSupport.request());
        // Waits for the chooser so the pay screen is fully up before the crash.
        PayTestSupport.chooser(screen);

        // Calls whatever handler the current thread has now rather than throwing, so the test
        // thread survives.
        Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom"));

        // The game gets 1 with the failure text, and the screen finishes.
        assertEquals(Integer.valueOf(1), game.codes.get(0));
        assertEquals("支付失败", game.beans.get(0).getRespDesc());
        assertTrue(screen.isFinishing());
        // The error log reaches the server later, so the test polls for it.
        PayTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return game.server.received("errorLog").size() > 0;
            }
        });
    }
}
