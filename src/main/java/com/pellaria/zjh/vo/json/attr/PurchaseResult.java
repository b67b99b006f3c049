/*
 * Holds an order created by the server: invoices, pay code, pay mode, channel, optional embedded
 * payment parameters and a list of selectable pay channels. parseJson reads the envelope's
 * "result" member as a string and parses it again; this is the same text that parseJesonByUrl
 * verified against the sign. Fields are filled only when ret is 0, and any exception resets ret to
 * -1, so getRet alone tells whether parsing succeeded. The channel list is rewritten while it is
 * built: one channel expands into three prepaid-card entries, another gains a credit-card entry,
 * and a third is replaced by a fresh entry.
 */
package com.pellaria.zjh.vo.json.attr;

import com.bralaza.pay.proxy.PayConstants.PayChannelId;
import com.pellaria.zjh.vo.json.ParseBaseVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @description 订单参数
 */
public class PurchaseResult extends ParseBaseVo implements Serializable {
	private static final long serialVersionUID = -6865278664730229546L;
	private String customCode;
	private String vacCode;
	private String message;
	/**
	 * 计费代码
	 **/
	private String payCode;
	/**
	 * 发票
	 **/
	private String invoice;
	/**
	 * Defaults to an empty string, unlike invoice and shortInvoice, which stay null when absent.
	 */
	private String wmCtInvoice = "";
	private String weakInvoice = "";
	private String shortInvoice;
	/**
	 * 手机系统
	 */
	private String os;

	/**
	 * 支付方式，-1表示未设置
	 */
	private int payMode = -1;
	/**
	 * Stays 0 until a "channelId" key is read.
	 */
	private long channelId;
	private String props;
	private String sign;

	/**
	 * 内嵌的支付参数
	 */
	private PaymentInfo paymentInfo;

	/**
	 * -1 until a ret is read; parseJson also resets it to -1 on any exception.
	 */
	private int ret = -1;
	/**
	 * 有多个支付可选择
	 */
	private List<PayChannelInfo> payChannelInfos;

	public long getChannelId() {
		return channelId;
	}

	public String getCustomCode() {
		return customCode;
	}

	public String getInvoice() {
		return invoice;
	}

	public String getMessage() {
		return message;
	}

	public String getOs() {
		return os;
	}

	/**
	 * Null when the response had no "payChannels", and an empty list when the array was present
	 * but empty.
	 */
	public List<PayChannelInfo> getPayChannelInfos() {
		return payChannelInfos;
	}

	public String getPayCode() {
		return payCode;
	}

	public int getPayMode() {
		return payMode;
	}

	public PaymentInfo getPaymentInfo() {
		return paymentInfo;
	}

	public String getProps() {
		return props;
	}

	public int getRet() {
		return ret;
	}

	public String getShortInvoice() {
		return shortInvoice;
	}

	public String getSign() {
		return sign;
	}

	public String getVacCode() {
		return vacCode;
	}

	public String getWeakInvoice() {
		return weakInvoice;
	}

	public String getWmCtInvoice() {
		return wmCtInvoice;
	}

	public PurchaseResult() {
	}

	@Override
	public void parseJson(JSONObject json) {
		try {
			if (json != null) {
				if (json.has("result")) {
					// The result arrives as a JSON string inside the envelope, so it is parsed a
					// second time here.
					JSONObject result = new JSONObject(json.getString("result"));
					if (result != null) {
						if (result.has("ret")) {
							setRet(result.getInt("ret"));
							// When ret is not 0, only ret is kept and every other field stays at
							// its default.
							if (ret == 0) {
								// The sign comes from the outer envelope, not from result.
								if (json.has("sign")) {
									setSign(json.getString("sign"));
								}
								if (result.has("invoice")) {
									setInvoice(result.getString("invoice"));
								}
								if (result.has("shortInvoice")) {
									setShortInvoice(result
											.getString("shortInvoice"));
								}
								if (result.has("wmCtInvoice")) {
									setWmCtInvoice(result
											.getString("wmCtInvoice"));
								}
								if (result.has("weakInvoice")) {
									setWeakInvoice(result
											.getString("weakInvoice"));
								}
								if (result.has("message")) {
									setMessage(result.getString("message"));
								}
								if (result.has("payCode")) {
									setPayCode(result.getString("payCode"));
								}
								if (result.has("payMode")) {
									setPayMode(result.getInt("payMode"));
								}
								if (result.has("customCode")) {
									setCustomCode(result
											.getString("customCode"));
								}
								if (result.has("vacCode")) {
									setVacCode(result.getString("vacCode"));
								}
								if (result.has("props")) {
									setProps(result.getString("props"));
								}
								if (result.has("os")) {
									setOs(result.getString("os"));
								}
								if (result.has("channelId")) {
									setChannelId(result.getLong("channelId"));
								}
								if (result.has("payChannels")) {
									JSONArray payChannelJson = result
											.getJSONArray("payChannels");
									// A new list replaces any earlier one each time parseJson
									// runs.
									payChannelInfos = new ArrayList<PayChannelInfo>();
									int len = payChannelJson.length();
									for (int i = 0; i < len; i++) {
										PayChannelInfo vo = new PayChannelInfo();
										vo.parseJson(payChannelJson
												.getJSONObject(i));
										// A SZF channel is not added as is; three entries take its
										// place. The first reuses the parsed object with a new
										// name and id, and the other two carry only a name and id.
										// An input array of [SZF, X] therefore becomes four
										// entries.
										if (vo.getChannelId() == PayChannelId.PAY_CHANNEL_SZF) {
											// 拆分为移动充值卡、联通充值卡、电信充值卡
											vo.setName("移动充值卡");
											vo.setChannelId(PayChannelId.PAY_CHANNEL_SZF_CMCC);
											payChannelInfos.add(vo);
											vo = new PayChannelInfo();
											vo.setName("联通充值卡");
											vo.setChannelId(PayChannelId.PAY_CHANNEL_SZF_UNICOM);
											payChannelInfos.add(vo);
											vo = new PayChannelInfo();
											vo.setName("电信充值卡");
											vo.setChannelId(PayChannelId.PAY_CHANNEL_SZF_TELECOM);
											payChannelInfos.add(vo);
										} else if (vo.getChannelId() == PayChannelId.PAY_CHANNEL_UNION) {
											// 保留原支付方式并增加信用卡
											payChannelInfos.add(vo);
											// The UNION entry is kept unchanged and is followed by
											// a credit entry that holds only a name and id, so one
											// input yields two items.
											vo = new PayChannelInfo();
											vo.setName("信用卡");
											vo.setChannelId(PayChannelId.PAY_CHANNEL_CREDIT);
											payChannelInfos.add(vo);
										} else if (vo.getChannelId() == PayChannelId.PAY_CHANNEL_HUIFUBAOPAY) {
											// 替换为汇付宝
											vo = new PayChannelInfo();
											// The parsed HUIFUBAOPAY object is dropped and
											// replaced by one with only a name and the same id, so
											// any other fields the server sent for it are lost.
											vo.setName("汇付宝");
											vo.setChannelId(PayChannelId.PAY_CHANNEL_HUIFUBAOPAY);
											payChannelInfos.add(vo);
										} else {
											payChannelInfos.add(vo);
										}
									}
								}
								// payment is parsed after the channels, so a bad payment object
								// throws after payChannelInfos was filled; the catch still resets
								// ret to -1.
								if (result.has("payment")) {
									paymentInfo = new PaymentInfo();
									paymentInfo.parseJson(result
											.getJSONObject("payment"));
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Fields set before the failure keep their values; only ret tells callers that the
			// parse failed.
			setRet(-1);
			e.printStackTrace();
		}
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public void setCustomCode(String customCode) {
		this.customCode = customCode;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setPayChannelInfos(List<PayChannelInfo> payChannelInfos) {
		this.payChannelInfos = payChannelInfos;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setPayMode(int payMode) {
		this.payMode = payMode;
	}

	public void setPaymentInfo(PaymentInfo paymentInfo) {
		this.paymentInfo = paymentInfo;
	}

	public void setProps(String props) {
		this.props = props;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setShortInvoice(String shortInvoice) {
		this.shortInvoice = shortInvoice;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setVacCode(String vacCode) {
		this.vacCode = vacCode;
	}

	public void setWeakInvoice(String weakInvoice) {
		this.weakInvoice = weakInvoice;
	}

	public void setWmCtInvoice(String wmCtInvoice) {
		this.wmCtInvoice = wmCtInvoice;
	}
}
