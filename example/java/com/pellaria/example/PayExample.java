/*
 * Buys 100 gold end to end under Robolectric. GameActivity loads the SDK in onCreate, and buyGold
 * hands a request to HuiZhi_GameCenter.startPay. play() starts a PayPlatformServer with four
 * channels and builds PaymentActivity from the intent that startPay fired. It then polls the main
 * looper until the chooser has rows and clicks the row named by the channel property, running any
 * plug-in screen the pay screen starts. With no answer, it presses back and waits for the exit pay
 * log before stopping the server.
 */
package com.pellaria.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bralaza.pay.proxy.PayConstants.PayChannelId;
import com.pellaria.zjh.HuiZhi_GameCenter;
import com.pellaria.zjh.PaymentActivity;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.pay.VG_PayCallback;
import com.pellaria.zjh.utils.IdUtils;
import com.pellaria.zjh.vo.VG_PayBean;
import com.pellaria.zjh.vo.json.attr.PayChannelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import payplatform.standin.PayPlatformServer;

/**
 * README example, not a test: a game buys 100 gold against the pay server stand-in. Robolectric
 * plays Android: it launches the pay screen that startPay asks for. With -Dchannel=ID the player
 * picks that row.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

    /** The game's part: initSDK once, then startPay, and print what the callback gets. */
    public static class GameActivity extends Activity implements VG_PayCallback {
        /**
         * Set once onPayCallback runs; every wait loop in play() checks it so that polling stops
         * as soon as the game has its answer.
         */
        boolean answered;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs during Robolectric's setup(), so the config that play() reads on the next step
            // is already loaded.
            HuiZhi_GameCenter.getInstance().initSDK(this);
        }

        void buyGold() {
            HuiZhi_PayRequest request = new HuiZhi_PayRequest();
            request.setTradeName("100 gold");
            request.setTradeDesc("a bag of gold");
            request.setReqFee("6");
            request.setPayerId("player1");
            // The activity serves as both context and callback, so an immediate rejection lands in
            // onPayCallback.
            HuiZhi_GameCenter.getInstance().startPay(request, this, this);
        }

        @Override
        public void onPayCallback(int retCode, VG_PayBean payBean) {
            answered = true;
            System.out.println("game got: code " + retCode + ", " + payBean.getRespDesc() + ", channel "
                    + payBean.getPayChannelId());
        }
    }

    @Test
    public void play() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        PayPlatformServer server = new PayPlatformServer(HuiZhi_GameCenter.getInstance().getConfig().getSecretKey(),
                null, null);
        server.offer(PayChannelId.PAY_CHANNEL_UNION, "银联").offer(PayChannelId.PAY_CHANNEL_ALIPAY, "支付宝")
                .offer(PayChannelId.PAY_CHANNEL_SZF, "充值卡").offer(PayChannelId.PAY_CHANNEL_PAYPAL, "PayPal").start();
        game.buyGold();
        // Robolectric records the started intent instead of launching it; this is the pay screen
        // that startPay asked for.
        Intent intent = shadowOf(game).getNextStartedActivity();
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(IdUtils.findIDByName(screen, "hz_pay_way_lv"));
        // Up to 500 steps of at least 20 ms of sleep each, about 10 s, until the adapter appears
        // or the game is already answered.
        for (int i = 0; i < 500 && list.getAdapter() == null && !game.answered; i++) {
            step();
        }
        ListAdapter rows = list.getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            PayChannelInfo row = (PayChannelInfo) rows.getItem(i);
            System.out.println("channel " + row.getChannelId() + " " + row.getName());
        }
        String channel = System.getProperty("channel");
        for (int i = 0; channel != null && rows != null && i < rows.getCount(); i++) {
            // The match is on the adapter's item id written in decimal, so the property must be
            // given as that number.
            if (String.valueOf(rows.getItemId(i)).equals(channel)) {
                System.out.println("player picks " + channel);
                list.performItemClick(null, i, rows.getItemId(i));
                // Up to 150 steps, about 3 s; after each step, any activity started for a result
                // is taken and run as the plug-in.
                for (int wait = 0; wait < 150 && !game.answered; wait++) {
                    step();
                    ShadowActivity.IntentForResult plugin = shadowOf(screen).getNextStartedActivityForResult();
                    // A negative request code marks a plain start that expects no result, so it is
                    // not run as a plug-in.
                    if (plugin != null && plugin.requestCode >= 0) {
                        runPlugin(screen, plugin.intent);
                    }
                }
                System.out.println("screen says: " + ShadowToast.getTextOfLatestToast());
            }
        }
        if (!game.answered) {
            System.out.println("player goes back");
            // Counting beforehand lets the loop below notice exactly one new payLog; it waits at
            // most 250 steps, about 5 s.
            int payLogs = server.received("payLog").size();
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // the SDK posts the pay log of that exit; let it arrive before the server stops
            for (int i = 0; i < 250 && server.received("payLog").size() == payLogs; i++) {
                step();
            }
        }
        server.stop();
    }

    /** Android runs the vendor plug-in's screen and hands its answer back to the pay screen. */
    private static void runPlugin(Activity screen, Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> plugin = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity pluginScreen = Robolectric.buildActivity(plugin, intent).setup().get();
        // receiveResult delivers the plug-in's result code and data to the pay screen's
        // onActivityResult, as Android would once the plug-in finished.
        shadowOf(screen).receiveResult(intent, shadowOf(pluginScreen).getResultCode(),
                shadowOf(pluginScreen).getResultIntent());
    }

    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives work off the main looper time to post its results before the next idle.
        Thread.sleep(20);
    }
}
