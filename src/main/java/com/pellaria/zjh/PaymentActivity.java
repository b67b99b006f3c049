/*
 * Runs one in-app purchase from order creation to the callback into the host. On create it
 * requests an order, and the handler receives the result as PAY_ORDER_SUCCESS, which goes to
 * initPurchase. initPurchase then starts a channel directly or shows a list, and startPay launches
 * it. Some channels start their payment module at once; others first request a channel-specific
 * order, whose success message starts the module. Final outcomes arrive as PAY_RESULT_MSG and go
 * through doCallback, while errors, cancellation and unsupported channels leave through exit. Both
 * paths finish the screen and report to the shared callback.
 */
package com.pellaria.zjh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaza.pay.proxy.PayConstants.PayChannelId;
import com.bralaza.pay.proxy.PayProxyCenter;
import com.pellaria.zjh.base.BaseActivity;
import com.pellaria.zjh.config.Constants;
import com.pellaria.zjh.http.Mlog;
import com.pellaria.zjh.pay.PayMsgs.PayRequestLogicMsg;
import com.pellaria.zjh.utils.IdUtils;
import com.pellaria.zjh.utils.MobileUtil;
import com.pellaria.zjh.utils.ShareUtil;
import com.pellaria.zjh.utils.StringUtil;
import com.pellaria.zjh.view.BindPhoneDialog;
import com.pellaria.zjh.view.ChoiceDenominationDialog;
import com.pellaria.zjh.view.ChoicePayAdapter;
import com.pellaria.zjh.vo.PaymentResult;
import com.pellaria.zjh.vo.VG_PayBean;
import com.pellaria.zjh.vo.json.attr.AliPaymentResult;
import com.pellaria.zjh.vo.json.attr.PayChannelInfo;
import com.pellaria.zjh.vo.json.attr.PurchaseResult;
import com.pellaria.zjh.vo.json.attr.TenPayResult;
import com.pellaria.zjh.vo.json.attr.UnionPaymentResult;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Acts as the click, list-item and denomination-dialog listener itself, so every view event is
 * routed back to methods of this one instance.
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        ChoiceDenominationDialog.DialogCallBack {

    /**
     * Page constants used by pageIndex and changePageIndex; goBack uses them to decide between
     * returning to the choice page and cancelling.
     */
    private static final int PAY_CHOICE_PAGE = 1; // 支付方式选择页
    private static final int PAY_CARD_PAGE = 2; // 充值卡支付页

    private Button backBtn;

    private TextView paycardAmtTV;
    private EditText paycardNumEt;
    private EditText paycardPwdEt;

    private TextView accountTV;
    private TextView goodsTV;
    private TextView moneyTV;
    private ListView payList;
    private View choiceDenominationBtn;
    private Button cardSureBtn;
    private Button cardCancelBtn;

    private View mainLayout;
    private View choiceLayout;
    private View cardLayout;

    private ChoiceDenominationDialog denominationDialog;
    private ChoicePayAdapter choiceAdapter;
    /**
     * Set once in initPurchase from the order response; startPay, exit and the card submit read
     * its invoice, code and sign fields afterwards.
     */
    private PurchaseResult purchaseResult;

    /**
     * Built in doCallback before checkBindPhone runs, because the bind-phone dialog buttons read
     * its response code later to deliver the callback.
     */
    private VG_PayBean resultBean;

    /**
     * Starts on the choice page; only a card channel picked in onItemClick moves it to the card
     * page.
     */
    private int pageIndex = PAY_CHOICE_PAGE;
    /**
     * Stays 0 until startPay or onItemClick sets it; later read by doCallback, onActivityResult
     * and the card-type mapping in onClick.
     */
    private long payChannelId = 0l;

    /**
     * Set when the isStartMyCardPay order succeeds; from then on goBack and onResume finish the
     * screen directly without calling the host callback.
     */
    private boolean isStartMyCardPay;

    /**
     * 切换页面为 1--选择支付方式页 2--充值卡支付页
     */
    private void changePageIndex(int mIndex) {
        // Only the two known page values change visibility; any other value is stored but leaves
        // both layouts as they are.
        pageIndex = mIndex;

        if (pageIndex == PAY_CHOICE_PAGE) {
            choiceLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);

        } else if (pageIndex == PAY_CARD_PAGE) {
            choiceLayout.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * check bind
     */
    private boolean checkBindPhone() {
        // 判断是否绑定手机号
        if (ShareUtil.getBooleanLocalValue(this, "bindphonetip"))
            return false;
        // Stays false if the reflective lookup or call throws, so without that helper class no
        // bind prompt is shown and the caller finishes normally.
        boolean isNdUser = false;

        try {
            Class<?> cls = Class.forName("com.bralaza.user.platform.utils.CheckBindUtil");
            Method method = cls.getMethod("isTourist", new Class[]{Context.class, String.class});
            isNdUser = (Boolean) method.invoke(null, this, mPayRequest.getPayerId());
        } catch (Exception e) {
        }

        if (!isNdUser)
            return false;
        // Both buttons deliver the stored result to the host, set the bindphonetip flag so the
        // first check above returns false next time, and finish; cancel also tries to open the
        // user-info screen first and only logs if that fails.
        BindPhoneDialog phoneDialog = new BindPhoneDialog(this, new BindPhoneDialog.BindCallBack() {
            @Override
            public void onSure(BindPhoneDialog bindPhoneDialog) {
                callback.onPayCallback(Integer.valueOf(resultBean.getRespCode()), resultBean); // 将支付信息回传给游戏
                ShareUtil.setBooleanLocalValue(PaymentActivity.this, "bindphonetip", true);
                PaymentActivity.this.finish();
            }

            @Override
            public void oncancel(BindPhoneDialog bindPhoneDialog) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), "com.bralaza.user.ui.UserInfoActivity");
                    PaymentActivity.this.startActivity(intent);
                } catch (Exception e) {
                    Log.d("PaymentActivity", "没有配置用户中心界面");
                }
                callback.onPayCallback(Integer.valueOf(resultBean.getRespCode()), resultBean); // 将支付信息回传给游戏
                ShareUtil.setBooleanLocalValue(PaymentActivity.this, "bindphonetip", true);
                PaymentActivity.this.finish();
            }
        });
        phoneDialog.show();
        return true;
    }

    /**
     * 支付完成回调 , 结束界面，回调至调用者
     */
    private void doCallback(PaymentResult result) {
        // With several channels a failed payment only shows a toast and keeps the screen open so
        // the user can pick another channel. With zero or one channel, or on success, the result
        // is packed into resultBean. If checkBindPhone returns true on success, the dialog
        // delivers the callback later instead of this method.
        if (result.retCode != 0 && !isPureOperators()) { // 支付失败
            Mlog.d("result", "fail desc : " + result.desc);
            showToastMsg(getString(IdUtils.findStringByName(this, "hz_pay_fail_tip")));
        } else {
            resultBean = new VG_PayBean();
            resultBean.setRespCode(String.valueOf(result.retCode));
            resultBean.setRespDesc(result.desc);
            resultBean.setPayChannelId(String.valueOf(payChannelId));
            if (result.retCode != 0 || !checkBindPhone()) {
                finish();
                callback.onPayCallback(result.retCode, resultBean); // 将支付信息回传给游戏
            }
        }
    }

    /**
     * 支付通道数量
     */
    private int getChannelCount() {
        // Returns 0 when no order has arrived yet or it lists no channels, which isPureOperators
        // treats as a single-channel purchase.
        if (purchaseResult != null && purchaseResult.getPayChannelInfos() != null) {
            List<PayChannelInfo> channels = purchaseResult.getPayChannelInfos();
            return channels.size();
        }
        return 0;
    }

    /**
     * 在选择支付方式时 , 切换页面或退出支付界面
     */
    private void goBack() {
        // After an isStartMyCardPay launch, back just closes the screen. Otherwise back on the
        // choice page cancels with -999, and back on the card page returns to the choice page.
        if (isStartMyCardPay) {
            finish();
        } else {
            if (pageIndex == PAY_CHOICE_PAGE) {
                exit(-999);
            } else {
                changePageIndex(PAY_CHOICE_PAGE);
            }
        }

    }

    /**
     * Called from onCreate after initView; the order response comes back through mHandler into
     * handleStateMessage. The PayProxyCenter create notice is paired with the destroy notice in
     * onDestroy.
     */
    private void initData() {
        //支付
        mRequestLogic.payOrderRequest(this, config, mPayRequest, phoneInfoVo, paySettingVo, mHandler);
        //通知监控场景开始
        PayProxyCenter.getInstance().handleActivityCreate(this, PayChannelId.PAY_CHANNEL_YILIAN);
    }

    /**
     * Copies order fields into mPayRequest before choosing a channel, because startPay reads some
     * of them (for example os and pay code for the first branch) from mPayRequest. Pay mode 1 uses
     * the server-chosen channel, one listed channel starts at once, several show the choice list,
     * and none exits with -4.
     */
    private void initPurchase(Object obj) {
        purchaseResult = (PurchaseResult) obj;
        // 更新请求信息
        mPayRequest.setInvoice(purchaseResult.getInvoice());
        mPayRequest.setCustomCode(purchaseResult.getCustomCode());
        mPayRequest.setPayCode(purchaseResult.getPayCode());
        mPayRequest.setVacCode(purchaseResult.getVacCode());
        mPayRequest.setTradeName(purchaseResult.getProps());
	    mPayRequest.setOs(purchaseResult.getOs());
        List<PayChannelInfo> channelInfos = purchaseResult.getPayChannelInfos();
        if (purchaseResult.getPayMode() == 1) {// 0 - 多通道展示支付，1 - 单通道服务端插任意门完成支付
            Log.d("startPay", "channelId = " + purchaseResult.getChannelId());
            startPay(purchaseResult.getChannelId());

        } else if (channelInfos != null && channelInfos.size() == 1) {
            startPay(channelInfos.get(0).getChannelId());

        } else if (channelInfos != null && channelInfos.size() > 1) {
            mainLayout.setVisibility(View.VISIBLE);
            changePageIndex(PAY_CHOICE_PAGE);
            choiceAdapter = new ChoicePayAdapter(this, channelInfos, mPayRequest.getSaleMap());
            payList.setAdapter(choiceAdapter);

        } else {
            exit(-4);
        }
    }

    /**
     * 初始化UI
     */
    private void initView() {
        // Views are found by resource name rather than generated ids; the header shows payer,
        // product and the request fee formatted into the hz_pay_money_tips string.
        backBtn = (Button) findViewByName("hz_pay_back_btn");

        mainLayout = findViewByName("hz_pay_main_layout");
        choiceLayout = findViewByName("hz_pay_choice_layout");
        cardLayout = findViewByName("hz_pay_card_layout");

        payList = (ListView) findViewByName("hz_pay_way_lv");
        cardSureBtn = (Button) findViewByName("hz_pay_sure_btn");
        cardCancelBtn = (Button) findViewByName("hz_pay_cancel_btn");

        paycardAmtTV = (TextView) findViewByName("hz_pay_card_denomination_tv");
        paycardNumEt = (EditText) findViewByName("hz_pay_card_number_et");
        paycardPwdEt = (EditText) findViewByName("hz_pay_card_password_et");

        accountTV = (TextView) findViewByName("hz_pay_account_tv");
        goodsTV = (TextView) findViewByName("hz_pay_goods_tv");
        moneyTV = (TextView) findViewByName("hz_pay_money_tv");

        choiceDenominationBtn = findViewByName("hz_pay_choice_denomination_btn");

        choiceDenominationBtn.setOnClickListener(this);

        accountTV.setText(mPayRequest.getPayerId());
        goodsTV.setText(mPayRequest.getTradeName());
        moneyTV.setText(getString(IdUtils.findStringByName(this, "hz_pay_money_tips"), mPayRequest.getReqFee()));

        cardCancelBtn.setOnClickListener(this);
        cardSureBtn.setOnClickListener(this);
        payList.setOnItemClickListener(this);
        backBtn.setOnClickListener(this);
    }

    /**
     * 是否为单一支付通道
     */
    private boolean isPureOperators() {
        // True for zero or one channel; doCallback then reports failures instead of letting the
        // user retry, and onResume may close after an external flow.
        return getChannelCount() <= 1;
    }

    /**
     * The dialog is created lazily on first use and reused afterwards, so the denomination array
     * is loaded only once.
     */
    private void showChoiceDenominationDialog() {
        if (denominationDialog == null) {
            String[] denominations = getResources().getStringArray(
                    IdUtils.findArrayByName(this, "hz_pay_card_denominations"));
            denominationDialog = new ChoiceDenominationDialog(this, denominations);
            denominationDialog.setDialogCallBack(this);
        }
        denominationDialog.show();
    }

    /**
     * Stores the channel first so onActivityResult and doCallback can tell which channel produced
     * a result. Some branches start the payment module directly; the rest send a channel order
     * request whose success message is handled in handleStateMessage. Unknown ids exit with -5.
     */
    private void startPay(long payChannelId) {
        this.payChannelId = payChannelId;

        if (payChannelId == PayChannelId.PAY_CHANNEL_MM || payChannelId == PayChannelId.PAY_CHANNEL_MM_WEAKNET) {
            mPayLogic.startMMPay(this, mPayRequest.getOs(), mPayRequest.getPayCode(), mHandler);

        } else if (payChannelId == PayChannelId.PAY_CHANNEL_UNIW) {
            mPayLogic.startWOWPay(this, mPayRequest, mHandler);

        } else if (payChannelId == PayChannelId.PAY_CHANNEL_AI_YOU) {
            mPayLogic.startAiPay(this, mPayRequest, mHandler);
        } else if (payChannelId == PayChannelId.PAY_CHANNEL_MM_BASE) {


            // The billing index is the last three characters of the pay code, e.g. a code ending
            // in 601 gives "601"; an empty code is passed through unchanged.
            String billingIndex = purchaseResult.getPayCode();
            if (!TextUtils.isEmpty(billingIndex)) {
                billingIndex = billingIndex.substring(billingIndex.length() - 3);
            }
            String shortInvoice = purchaseResult.getShortInvoice();
            Log.d("startPay", "billingIndex = " + billingIndex + " ; shortInvoice = " + shortInvoice);
            mPayLogic.startMMBasePay(this, billingIndex, shortInvoice, mHandler);

        } else if (payChannelId == PayChannelId.PAY_CHANNEL_GOOGLE) {
            mRequestLogic.GooglePayOrderRequest(this, mPayRequest.getInvoice(), mPayRequest.getItemId(), mHandler);

        } else if (payChannelId == PayChannelId.PAY_CHANNEL_ALIPAY) {
            mRequestLogic.AliPayOrderRequest(this, purchaseResult.getInvoice(), mPayRequest.getReqFee(), mHandler);

        } else if (payChannelId == PayChannelId.PAY_CHANNEL_UNION) {
            mRequestLogic.UnionPayOrderRequest(this, purchaseResult.getInvoice(), mPayRequest.getReqFee(), mHandler);

        } else if (payChannelId == PayChannelId.PAY_CHANNEL_TENPAY) {
            mRequestLogic.TenPayOrderRequest(this, purchaseResult.getInvoice(), mPayRequest.getReqFee(), purchaseResult.getSign(), mPayRequest.getQn(), mHandler);

        } else if (payChannelId == PayChannelId.PAY_CHANNEL_CREDIT) {
            // This channel reuses the same order request as the branch above.
            mRequestLogic.UnionPayOrderRequest(this, purchaseResult.getInvoice(), mPayRequest.getReqFee(), mHandler);

        } else if (payChannelId == PayChannelId.PAY_CHANNEL_HUIFUBAOPAY) {
            mRequestLogic.HuiPayOrderRequest(this, purchaseResult.getInvoice(), mPayRequest.getReqFee(), mHandler);

        } else if (payChannelId == PayChannelId.PAY_CHANNEL_PAYPAL) {
            mRequestLogic.PayPalPayOrderRequest(this, purchaseResult.getInvoice(), mHandler);

        } else if (payChannelId == PayChannelId.PAY_CHANNEL_MYCARD) {
            mRequestLogic.MyCardPayOrderRequest(this, purchaseResult.getInvoice(), mPayRequest.getItemId(), mHandler);

        } else if (payChannelId == PayChannelId.PAY_CHANNEL_FORTUMO) {
            mRequestLogic.FortumoPayOrderRequest(this, purchaseResult.getInvoice(), mHandler);

        } else if (payChannelId == PayChannelId.PAY_CHANNEL_YILIAN) {
            mRequestLogic.YilianPayOrderRequest(this, purchaseResult.getInvoice(), purchaseResult.getSign(), mHandler);
        } else {
            exit(-5);
        }

    }

    /**
     * 支付退出，并调用回调接口
     * @param retCode 回调参数
     */
    public void exit(int retCode) {
        // Only acts when a callback is set. Codes -999 and -1 to -5 get a description, and any
        // other code leaves it unset. The screen is finished before the host is notified.
        Log.d("exit", "retCode = " + retCode);
        if (callback != null) {
            VG_PayBean resultBean = new VG_PayBean();
            if (retCode == -999) {
                resultBean.setRespDesc("用户取消支付");

            } else if (retCode == -1) {
                resultBean.setRespDesc("发送请求不成功");

            } else if (retCode == -2) {
                resultBean.setRespDesc("请求异常");

            } else if (retCode == -3) {
                resultBean.setRespDesc("支付请求参数错误");

            } else if (retCode == -4) {
                resultBean.setRespDesc("无支付渠道");

            } else if (retCode == -5) {
                resultBean.setRespDesc("不支持该支付方式");
            }
            finish();
            callback.onPayCallback(retCode, resultBean); // 将支付信息回传给游戏

            // 上报失败信息 (订单可能尚未创建)
            String errorDesc = resultBean.getRespDesc();
            // An error can arrive before any order exists (for example PAY_ERROR from the first
            // request), so the invoice falls back to an empty string in the usage report.
            String invoice = purchaseResult != null ? purchaseResult.getInvoice() : "";
            MobileUtil.reportUserPayLog(this, paySettingVo, mPayRequest.getAppId(), mPayRequest.getQn(), "0", phoneInfoVo.getImei(), phoneInfoVo.getPhoneModel(), phoneInfoVo.getImsi(), phoneInfoVo.getSpType() + "", mPayRequest.getReqFee(), retCode + "", Constants.BRALAZA_PRODECT_CODE, errorDesc, invoice, mPayRequest.getPayerId());
        }
    }

    /**
     * Central dispatcher for all async results posted to mHandler by the request and pay logic;
     * each order-success message carries a payload of a channel-specific type that is cast here.
     */
    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            // Request-level errors map to -2 and failures to -1, both ending the screen through
            // exit.
            case PayRequestLogicMsg.PAY_ERROR: {
                exit(-2);
                break;
            }
            case PayRequestLogicMsg.PAY_FAIL: {
                exit(-1);
                break;
            }
            // First response after initData: the order itself, which decides which channels to
            // offer.
            case PayRequestLogicMsg.PAY_ORDER_SUCCESS: {
                initPurchase(msg.obj);
                break;
            }
            case PayRequestLogicMsg.PAY_RESULT_MSG: // 支付结果统一处理
            {
                doCallback((PaymentResult) msg.obj);
                break;
            }
            // Each of these cases takes the channel order response and starts that channel's
            // payment module, passing mHandler so the result comes back here.
            case PayRequestLogicMsg.ALI_PAY_ORDER_SUCCESS: {
                AliPaymentResult aliPaymentResult = (AliPaymentResult) msg.obj;
                mPayLogic.startAliPay(this, aliPaymentResult.getUrl(), mHandler);
                break;
            }
            case PayRequestLogicMsg.UNION_PAY_ORDER_SUCCESS: {
                UnionPaymentResult unionPaymentResult = (UnionPaymentResult) msg.obj;
                mPayLogic.startUnionPay(this, unionPaymentResult.getTn(), mHandler);
                break;
            }
            case PayRequestLogicMsg.TEN_PAY_ORDER_SUCCESS: {
                TenPayResult tenPayResult = (TenPayResult) msg.obj;
                mPayLogic.startTenPay(this, tenPayResult.getBargainorId(), tenPayResult.getTokenId(), mHandler);
                break;
            }
            case PayRequestLogicMsg.HUI_PAY_ORDER_SUCCESS: {
                String data = (String) msg.obj;
                mPayLogic.startHuiPay(this, data, purchaseResult.getInvoice(), mHandler);
                break;
            }
            case PayRequestLogicMsg.GOOGLE_PAY_ORDER_SUCCESS: {
                String orderId = (String) msg.obj;
                mPayLogic.startGooglePay(this, mPayRequest, orderId, mHandler);
                break;
            }
            case PayRequestLogicMsg.FORTUMO_PAY_ORDER_SUCCESS: {
                String desc = mPayRequest.getSpecialTips();
                if (TextUtils.isEmpty(desc)) {
                    desc = config.getAppName();
                }
                mPayLogic.startFortumoPay(this, mPayRequest.getInvoice(), desc, mHandler);
                break;
            }
            // Setting the flag before launching lets onResume and goBack close the screen once the
            // user returns from this external flow.
            case PayRequestLogicMsg.MYCARD_PAY_ORDER_SUCCESS: { // 启动MYCARD支付
                isStartMyCardPay = true;
                String url = (String) msg.obj;
                mPayLogic.startMyCardPay(this, mPayRequest, url, mHandler);
                break;
            }
            case PayRequestLogicMsg.PAYPAL_PAY_ORDER_SUCCESS: { // 启动PAYPAL支付
                mPayLogic.startPayPalPay(this, mPayRequest, mHandler);
                break;
            }

            case PayRequestLogicMsg.YILIAN_PAY_ORDER_SUCCESS: {
                mPayLogic.startYilianPay(this, (String) msg.obj, mHandler);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Forwards every activity result with the current channel id so the pay logic can route it to
     * the channel that started the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPayLogic.handleActivityResult(this.payChannelId, requestCode, resultCode, data, mHandler);
    }

    /**
     * Shows the picked denomination in the card page amount field, which onClick later reads and
     * validates.
     */
    @Override
    public void onChoiceResult(ChoiceDenominationDialog dialog, String choiceAmt) {
        paycardAmtTV.setText(choiceAmt);
    }

    /**
     * The card submit checks number, password and amount in that order and stops at the first
     * blank one. The amount must parse to a value greater than 0 and at most 9999, so "50" passes
     * while "0" or "10000" show the denomination toast.
     */
    @Override
    public void onClick(View v) {
        if (v == backBtn || v == cardCancelBtn) {
            goBack();

        } else if (v == cardSureBtn) {

            String denomination = paycardAmtTV.getText().toString();
            String cardNum = paycardNumEt.getText().toString();
            String cardPsw = paycardPwdEt.getText().toString();

            if (!StringUtil.isNotBlank(cardNum)) {
                showToastMsg("充值卡卡号(序列号)不能为空!");
                return;

            } else if (!StringUtil.isNotBlank(cardPsw)) {
                showToastMsg("充值卡密码不能为空!");
                return;

            } else if (!StringUtil.isNotBlank(denomination)) {
                showToastMsg("充值金额不能为空!");
                return;

            } else if (Double.valueOf(denomination) <= 0 || Double.valueOf(denomination) > 9999) {
                showToastMsg("请输入正确的卡面额!");
                return;
            }
            // 充值卡类型
            int type = 0;
            // Card type is 0, 1 or 2 for the three operator card channels, and stays 0 for any
            // other channel.
            if (payChannelId == PayChannelId.PAY_CHANNEL_SZF_CMCC) {
                type = 0;
            } else if (payChannelId == PayChannelId.PAY_CHANNEL_SZF_UNICOM) {
                type = 1;
            } else if (payChannelId == PayChannelId.PAY_CHANNEL_SZF_TELECOM) {
                type = 2;
            }
            mRequestLogic.CardPayOrderRequest(this, purchaseResult.getInvoice(), denomination, cardNum, cardPsw, type, mHandler);

        } else if (v == choiceDenominationBtn) {
            showChoiceDenominationDialog();
        }

    }

    /**
     * initView must run before initData so the views used by the order response handler already
     * exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdUtils.findLayoutByName(this, "hz_pay_main"));
        initView();
        initData();
    }

    /**
     * Sends the destroy notice before the base class teardown, matching the create notice sent in
     * initData.
     */
    @Override
    protected void onDestroy() {
        PayProxyCenter.getInstance().handelActivityDestory(this, PayChannelId.PAY_CHANNEL_YILIAN);
        super.onDestroy();
    }

    /**
     * The adapter's item id is taken as the channel id. The three operator card channels open the
     * card page and wait for input, showing the fee if one is set, while any other channel starts
     * paying at once.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        payChannelId = id;

        if (payChannelId == PayChannelId.PAY_CHANNEL_SZF_CMCC || payChannelId == PayChannelId.PAY_CHANNEL_SZF_UNICOM || payChannelId == PayChannelId.PAY_CHANNEL_SZF_TELECOM) {

            // 进入充值卡支付页面 , 等待用户选则面值或输入金额
            if (StringUtil.isNotBlank(mPayRequest.getReqFee())) {
                ((TextView) findViewByName("hz_pay_card_money_tv")).setText(getString(IdUtils.findStringByName(this,
                        "hz_pay_money_tips"), mPayRequest.getReqFee()));
            }
            changePageIndex(PAY_CARD_PAGE);
        } else {
            startPay(payChannelId);
        }
    }

    /**
     * Back goes through the same goBack logic as the back button; the method returns false for
     * every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }

    /**
     * Returning from an isStartMyCardPay launch closes the screen when there was at most one
     * channel; with several channels the user stays on the choice page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isStartMyCardPay && isPureOperators()) {
            finish();
        }
    }
}
