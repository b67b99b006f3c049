/*
 * Drives the third-party channels end to end. Each test has the local PayPlatformServer offer one
 * or two channels and calls startPay through PayTestSupport. It then plays the vendor plug-in
 * screen that the pay screen starts, or reads the intent it opened, and checks the code and bean
 * that the game callback got. Outcomes for UnionPay, Heepay and Tenpay are preset on their classes
 * before the screen runs. The last test switches the SDK into own-app mode before paying, to check
 * the extra sign2 field of the order.
 */
package com.pellaria.zjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bralaza.pay.proxy.PayConstants.PayChannelId;
import com.heepay.plugin.HeepayPayActivity;
import com.heepay.plugin.HeepayPlugin;
import com.pellaria.zjh.config.Constants;
import com.pellaria.zjh.pay.logic.PayLogic;
import com.pellaria.zjh.utils.Md5;
import com.pellaria.zjh.vo.PayConfig;
import com.tenpay.android.service.TenpayServiceHelper;
import com.unionpay.uppay.PayActivity;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The third-party channels through OtherPayProxy and the vendor plug-ins, and the own-app keys. */
@RunWith(RobolectricTestRunner.class)
public class OtherPayTest {

    private final PayTestSupport game = new PayTestSupport();

    @Before
    public void setUp() throws Exception {
        game.start();
    }

    @After
    public void tearDown() {
        game.server.stop();
    }

    /**
     * Reads the invoice from the pay request that HuiZhi_GameCenter holds now, so call it only
     * after pay() has started the order being checked; the expected tn and token are built from
     * it.
     */
    private String invoice() {
        return HuiZhi_GameCenter.getInstance().getPayRequest().getInvoice();
    }

    @Test
    public void unionPayHandsTheTnToThePlugInAndEachOutcomeReachesTheGame() throws Exception {
        game.server.singleChannel(PayChannelId.PAY_CHANNEL_UNION);
        String[] results = {"success", "fail", "cancel"};
        // Paired by index with results: "success" gives 0, "fail" gives 1 and "cancel" gives -999.
        // Each pass adds one callback, so codes[i] is checked against game.codes.get(i).
        int[] codes = {0, 1, -999};
        for (int i = 0; i < results.length; i++) {
            PaymentActivity screen = game.pay(PayTestSupport.request());
            // Set before playPlugin, which builds the plug-in screen and hands its result back to
            // the pay screen.
            PayActivity.setNextResult(results[i]);
            Intent plugin = PayTestSupport.playPlugin(screen);
            assertEquals("TN" + invoice(), plugin.getStringExtra("tn"));
            // Callbacks pile up over the passes, so pass i waits for i + 1 of them; on the second
            // pass that is 2.
            game.waitForCallback(i + 1);
            assertEquals(Integer.valueOf(codes[i]), game.codes.get(i));
        }
    }

    @Test
    public void theCreditCardRowPaysThroughUnionPay() throws Exception {
        // Only UnionPay is offered, yet the chooser also lists a credit-card row, which is what
        // choose clicks below.
        game.server.offer(PayChannelId.PAY_CHANNEL_UNION, "银联");
        PaymentActivity screen = game.pay(PayTestSupport.request());
        PayTestSupport.choose(screen, PayChannelId.PAY_CHANNEL_CREDIT);
        PayActivity.setNextResult("success");

        PayTestSupport.playPlugin(screen);
        game.waitForCallback(1);

        // The credit-card row still sends one unionpay request, while the bean below reports the
        // credit-card channel id as a string.
        assertEquals(1, game.server.received("unionpay").size());
        assertEquals(Integer.valueOf(0), game.codes.get(0));
        assertEquals(String.valueOf(PayChannelId.PAY_CHANNEL_CREDIT), game.beans.get(0).getPayChannelId());
    }

    @Test
    public void tenPayAnswersItsStatusCode() throws Exception {
        game.server.singleChannel(PayChannelId.PAY_CHANNEL_TENPAY);
        // Status "0" answers the game with 0.
        TenpayServiceHelper.setNextStatusCode("0");
        game.pay(PayTestSupport.request());
        game.waitForCallback(1);
        assertEquals(Integer.valueOf(0), game.codes.get(0));

        // Any other status goes to the game as the code itself ("66210035" gives 66210035), with
        // the description checked below.
        TenpayServiceHelper.setNextStatusCode("66210035");
        game.pay(PayTestSupport.request());
        game.waitForCallback(2);
        assertEquals(Integer.valueOf(66210035), game.codes.get(1));
        assertEquals("此订单已支付成功，请勿重复支付", game.beans.get(1).getRespDesc());
    }

    @Test
    public void tenPayWithoutItsServiceOffersTheInstallAndItsCancelFails() throws Exception {
        game.server.singleChannel(PayChannelId.PAY_CHANNEL_TENPAY);
        // With the service reported missing, the SDK shows an AlertDialog instead of paying; the
        // wait below polls until that dialog is the latest.
        TenpayServiceHelper.setInstalled(false);
        game.pay(PayTestSupport.request());
        PayTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Pressing the negative button ends the pay with code 1 and the install message as
        // respDesc.
        game.waitForCallback(1);

        assertEquals(Integer.valueOf(1), game.codes.get(0));
        assertEquals("为了保证您的支付安全,请安装财付通安全支付服务应用", game.beans.get(0).getRespDesc());
    }

    @Test
    public void aliPayOpensThePayUrlInTheBrowser() throws Exception {
        game.server.singleChannel(PayChannelId.PAY_CHANNEL_ALIPAY);
        PaymentActivity screen = game.pay(PayTestSupport.request());

        // Alipay starts no plug-in for a result: the pay screen opens an ACTION_VIEW intent, which
        // waitForStarted pulls from the started activities.
        Intent browser = PayTestSupport.waitForStarted(screen, Intent.ACTION_VIEW);

        // The URL carries the invoice and the fee as a decimal, so reqFee "6" shows as
        // paidAmt=6.0.
        assertEquals("http://pay.example/alipay/pay?invoice=" + invoice() + "&paidAmt=6.0", browser.getDataString());
    }

    @Test
    public void huifubaoHandsTheTokenToThePlugInAndReusesItOnRet700() throws Exception {
        // Two channels are offered so the chooser appears, and the screen stays on it after the
        // first, unpaid Heepay try.
        game.server.offer(PayChannelId.PAY_CHANNEL_HUIFUBAOPAY, "汇付宝").offer(PayChannelId.PAY_CHANNEL_ALIPAY, "支付宝");
        PaymentActivity screen = game.pay(PayTestSupport.request());
        PayTestSupport.choose(screen, PayChannelId.PAY_CHANNEL_HUIFUBAOPAY);
        // No result is preset here, so the Heepay screen answers unpaid and no callback comes.
        Intent first = PayTestSupport.playPlugin(screen);
        assertEquals("HT" + invoice(), first.getStringExtra(HeepayPlugin.EXTRA_TOKEN_ID));
        assertEquals(invoice(), first.getStringExtra(HeepayPlugin.EXTRA_BILL_NO));

        // unpaid: the screen stays; the second try gets ret 700 and reuses the kept token
        PayTestSupport.choose(screen, PayChannelId.PAY_CHANNEL_HUIFUBAOPAY);
        // The preset lasts for one Heepay screen only.
        HeepayPayActivity.setNextResult(HeepayPlugin.RESULT_PAID);
        Intent second = PayTestSupport.playPlugin(screen);
        game.waitForCallback(1);

        // Both tries reach the huipay endpoint, and the second intent carries the same
        // "HT"+invoice token as the first.
        assertEquals(2, game.server.received("huipay").size());
        assertEquals("HT" + invoice(), second.getStringExtra(HeepayPlugin.EXTRA_TOKEN_ID));
        assertEquals(Integer.valueOf(0), game.codes.get(0));
    }

    @Test
    public void ownAppSignsWithTheNativeKeysAndSendsSign2() throws Exception {
        // Partner id HUIZHI_PARTNERID together with checkApk on the game activity puts the SDK in
        // own-app mode, which isOursApp confirms at the end.
        PayConfig config = HuiZhi_GameCenter.getInstance().getConfig();
        config.setPartnerId(Constants.HUIZHI_PARTNERID);
        PayLogic.getInstance().checkApk(game.game, "id", "key", "secret");
        game.server.singleChannel(PayChannelId.PAY_CHANNEL_PAYPAL);

        game.pay(PayTestSupport.request());
        game.waitForCallback(1);

        Map<String, String> order = game.server.received("purchase").get(0);
        // sign2 is the upper-case MD5 of the upper-cased imei followed by imsi, both taken from
        // the order the server received.
        assertEquals(Md5.md5((order.get("imei") + order.get("imsi")).toUpperCase()).toUpperCase(), order.get("sign2"));
        assertEquals(1, game.server.received("paypalPay").size());
        assertTrue(HuiZhi_GameCenter.getInstance().isOursApp());
    }
}
