/*
 * Plays the game's side of every pay test and owns the state the tests share. start must run
 * first: it builds a resumed game activity, calls initSDK, starts a PayPlatformServer signing with
 * the config's secret key, and clears the static HTTP state. pay then calls startPay with this
 * object as the callback and builds the PaymentActivity from the intent the game was asked to
 * start. The waits poll the main looper against a 15-second limit. playPlugin runs a plug-in
 * screen and returns its result to the pay screen, so onPayCallback fills codes and beans in
 * arrival order.
 */
package com.pellaria.zjh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.pellaria.zjh.http.CustomerHttpClient;
import com.pellaria.zjh.http.HttpUtil;
import com.pellaria.zjh.pay.HuiZhi_PayRequest;
import com.pellaria.zjh.pay.VG_PayCallback;
import com.pellaria.zjh.utils.IdUtils;
import com.pellaria.zjh.vo.VG_PayBean;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import payplatform.standin.PayPlatformServer;

/** Plays the game's part for the tests: a game activity, its callback and the pay server stand-in. */
public class PayTestSupport implements VG_PayCallback {

    /**
     * Callback codes in arrival order; waitForCallback counts this list, so index n is the (n+1)th
     * answer.
     */
    public final List<Integer> codes = new ArrayList<Integer>();
    /**
     * Beans in the same order as codes, so get(i) of both lists belongs to one callback.
     */
    public final List<VG_PayBean> beans = new ArrayList<VG_PayBean>();
    public Activity game;
    /**
     * Tests that need other keys replace this; tearDown stops whichever server is here last.
     */
    public PayPlatformServer server;

    @Override
    public void onPayCallback(int retCode, VG_PayBean payBean) {
        codes.add(retCode);
        beans.add(payBean);
    }

    /** The game starts, calls initSDK, and the pay server stand-in serves it. */
    public PayTestSupport start() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        HuiZhi_GameCenter.getInstance().initSDK(game);
        // The server gets the secret key that initSDK put into the config and no RSA keys, so
        // orders and answers use MD5 signing unless a test swaps the server.
        server = new PayPlatformServer(HuiZhi_GameCenter.getInstance().getConfig().getSecretKey(), null, null);
        server.start();
        // Static HTTP state outlives a test; nulling the client and emptying the task map keeps an
        // earlier test's client or pending tasks from reaching this one.
        CustomerHttpClient.customerHttpClient = null;
        HttpUtil.getInstance();
        HttpUtil.getTaskMap().clear();
        return this;
    }

    /** A fresh 1024-bit RSA key pair. */
    public static KeyPair rsaKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 1024 bits gives 128-byte RSA blocks, the slice size SigningRulesTest decrypts with.
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    public static HuiZhi_PayRequest request() {
        HuiZhi_PayRequest request = new HuiZhi_PayRequest();
        // Fee "6" reappears as reqFee "6" in the order and as paidAmt=6.0 in the Alipay URL.
        request.setTradeName("100 gold");
        request.setTradeDesc("a bag of gold");
        request.setReqFee("6");
        request.setPayerId("player1");
        return request;
    }

    /** startPay, then Robolectric launches the pay screen that it asked for. */
    public PaymentActivity pay(HuiZhi_PayRequest request) {
        HuiZhi_GameCenter.getInstance().startPay(request, game, this);
        // Robolectric records the start without launching it, so the intent is popped here and the
        // screen built from it; a second pay pops the next one.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    /** Lets the main looper and the background requests run until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 15 seconds from now; after that, the next failed check fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the tasks posted to the main looper, so results that background requests post
            // back are handled before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            // Gives the background request threads time between polls.
            Thread.sleep(20);
        }
    }

    public void waitForCallback(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Uses >= rather than ==, so a wait for 1 still ends when more callbacks have
                // come.
                return codes.size() >= count;
            }
        });
    }

    /** Waits for the screen to start an activity for this action and returns its intent. */
    public static Intent waitForStarted(final Activity screen, final String action) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll consumes one started intent, so an intent with another action is
                // dropped, not kept for later.
                started[0] = shadowOf(screen).getNextStartedActivity();
                return started[0] != null && action.equals(started[0].getAction());
            }
        });
        return started[0];
    }

    /** The vendor plug-in screen that the pay screen started for a result runs and answers it. */
    public static Intent playPlugin(final Activity screen) throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(screen).getNextStartedActivityForResult();
                // startActivity goes through startActivityForResult with -1, so a non-negative
                // request code picks out a start that wants a result.
                return started[0] != null && started[0].requestCode >= 0;
            }
        });
        Intent intent = started[0].intent;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> plugin = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs onCreate, where the plug-in screens set their result.
        Activity pluginScreen = Robolectric.buildActivity(plugin, intent).setup().get();
        // Hands the plug-in's result code and data to the pay screen's onActivityResult, as the
        // system would after the plug-in finishes.
        shadowOf(screen).receiveResult(intent, shadowOf(pluginScreen).getResultCode(),
                shadowOf(pluginScreen).getResultIntent());
        return intent;
    }

    public static View view(Activity screen, String name) {
        // Looks the id up by resource name through IdUtils, so views are found by the names the
        // layouts use.
        return screen.findViewById(IdUtils.findIDByName(screen, name));
    }

    public static View view(View parent, String name, Activity screen) {
        // The id is looked up through screen, then searched for under parent, such as a list row.
        return parent.findViewById(IdUtils.findIDByName(screen, name));
    }

    /** Waits for the chooser to list the channels. */
    public static ListView chooser(PaymentActivity screen) throws Exception {
        final ListView list = (ListView) view(screen, "hz_pay_way_lv");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is set once the channels are in.
                return list.getAdapter() != null;
            }
        });
        return list;
    }

    /** Waits for the chooser and clicks the row of this channel. */
    public static void choose(PaymentActivity screen, long channelId) throws Exception {
        ListView list = chooser(screen);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by adapter item id, which holds the channel id.
            if (list.getAdapter().getItemId(i) == channelId) {
                // The adapter makes a fresh row view for the click.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, channelId);
                return;
            }
        }
        throw new AssertionError("no row for " + channelId);
    }
}
