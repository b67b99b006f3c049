/*
 * Exercises card pay on the real pay screen. setUp offers a card channel and Alipay, opens
 * PaymentActivity and picks the Unicom card, so each test starts on the card page. The main test
 * walks the input checks and the denomination dialog, then confirms twice: unpaid, then paid after
 * setCardPaid(true). Another test parses raw card answers directly, and the last presses the
 * page's back button. tearDown stops the server each time.
 */
package com.pellaria.zjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaza.pay.proxy.PayConstants.PayChannelId;
import com.pellaria.zjh.config.HttpContants;
import com.pellaria.zjh.http.Task;
import com.pellaria.zjh.utils.IdUtils;
import com.pellaria.zjh.vo.json.ParseBaseVo;
import com.pellaria.zjh.vo.json.attr.PaymentResultVo;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Card pay: the card page, the denomination dialog, the input checks and the card order. */
@RunWith(RobolectricTestRunner.class)
public class CardPayTest {

    private final PayTestSupport game = new PayTestSupport();
    private PaymentActivity screen;

    @Before
    public void setUp() throws Exception {
        game.start();
        game.server.offer(PayChannelId.PAY_CHANNEL_SZF, "充值卡").offer(PayChannelId.PAY_CHANNEL_ALIPAY, "支付宝");
        screen = game.pay(PayTestSupport.request());
        ListView list = PayTestSupport.chooser(screen);
        // The chooser must show four rows for these two offers before the card channel is picked.
        assertEquals(4, list.getAdapter().getCount());
        PayTestSupport.choose(screen, PayChannelId.PAY_CHANNEL_SZF_UNICOM);
    }

    @After
    public void tearDown() {
        game.server.stop();
    }

    private View view(String name) {
        return PayTestSupport.view(screen, name);
    }

    /**
     * Clicks confirm, then waits through PayTestSupport.waitFor until the latest toast is exactly
     * the expected text.
     */
    private void sureAndExpectToast(final String toast) throws Exception {
        view("hz_pay_sure_btn").performClick();
        PayTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void theCardPageChecksItsInputsInOrderThenPaysTheCard() throws Exception {
        assertEquals(View.VISIBLE, view("hz_pay_card_layout").getVisibility());
        assertEquals(View.GONE, view("hz_pay_choice_layout").getVisibility());
        assertEquals("支付金额：6元", ((TextView) view("hz_pay_card_money_tv")).getText().toString());

        // Each check fires only once the previous input is filled: number, password, amount, then
        // a valid denomination, so the toasts must come in this order.
        sureAndExpectToast("充值卡卡号(序列号)不能为空!");
        ((EditText) view("hz_pay_card_number_et")).setText("1234567890");
        sureAndExpectToast("充值卡密码不能为空!");
        ((EditText) view("hz_pay_card_password_et")).setText("9876");
        sureAndExpectToast("充值金额不能为空!");
        ((TextView) view("hz_pay_card_denomination_tv")).setText("0");
        sureAndExpectToast("请输入正确的卡面额!");

        view("hz_pay_choice_denomination_btn").performClick();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(
                IdUtils.findIDByName(screen, "hz_pay_denomination_gv"));
        // Position 4 of the denomination grid puts 100 into the field.
        grid.performItemClick(null, 4, 4);
        assertEquals("100", ((TextView) view("hz_pay_card_denomination_tv")).getText().toString());

        // unpaid, with several channels: the fail tip, and the screen stays
        sureAndExpectToast("支付失败，请选择其他支付方式");
        assertFalse(screen.isFinishing());
        assertEquals(0, game.codes.size());
        // The first szfpay request the server received carries cardType "1" and the 100 chosen
        // from the grid.
        Map<String, String> card = game.server.received("szfpay").get(0);
        assertEquals("1", card.get("cardType"));
        assertEquals("100", card.get("cardMoney"));

        // The server now answers paid, and the same confirm ends in exactly one callback with code
        // 0.
        game.server.setCardPaid(true);
        view("hz_pay_sure_btn").performClick();
        game.waitForCallback(1);
        assertEquals(Integer.valueOf(0), game.codes.get(0));
    }

    @Test
    public void aCardAnswerWithoutAReadableRetIsNoSuccess() {
        // A task with the card task id makes parseJesonByUrl build a PaymentResultVo.
        Task task = new Task(screen, HttpContants.SZFPAY_ADVANCE_TASKID, "https://pay.example/szfpay", (Map<String, Object>) null);
        // data given as empty text and a ret that is not a number both leave ret at -1.
        for (String answer : new String[]{"{\"data\":\"\"}", "{\"data\":{\"ret\":\"paid\"}}"}) {
            PaymentResultVo vo = (PaymentResultVo) ParseBaseVo.parseJesonByUrl(answer, task);
            assertEquals(-1, vo.getRet());
        }
    }

    @Test
    public void backOnTheCardPageReturnsToTheChooser() {
        // The page's own back button, not the system key, returns to the chooser without any
        // callback or finish.
        view("hz_pay_back_btn").performClick();

        assertEquals(View.VISIBLE, view("hz_pay_choice_layout").getVisibility());
        assertEquals(View.GONE, view("hz_pay_card_layout").getVisibility());
        assertEquals(0, game.codes.size());
        assertFalse(screen.isFinishing());
    }
}
