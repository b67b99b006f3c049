/*
 * Holds the parameters of one payment request as a serializable bean: app, partner and channel
 * codes, fee, invoice, trade text and a sale map, all set and read through plain setters and
 * getters. Three members depart from plain storage: payMode starts at 2, payerId starts at "0",
 * and getTradeId fills in a trade id the first time it is read while empty. PaymentCallback reads
 * one of these requests to fill its pay log and its upload, and PayLogic's start methods copy
 * fields from it into channel parameter maps.
 */
package com.pellaria.zjh.pay;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 支付参数对象
 */
public class HuiZhi_PayRequest implements Serializable {
	/**
	 * A fixed serialVersionUID; changing it makes Java deserialization reject instances written
	 * under the old value.
	 */
	private static final long serialVersionUID = 3702482039546057153L;

	private String appId;

	private String backEndUrl;

	private String customCode;

	private String extInfo;

	private String invoice;

	private String itemId;

	private String os;

	private String partnerId;

	private String payCode;

	/**
	 * Defaults to 2, so getPayMode returns 2 for a request whose mode was never set.
	 */
	private int payMode = 2;

	private String payVersion;

	/**
	 * Defaults to "0" rather than null, so startWOWPay's payerid and the pay log get "0" unless a
	 * caller sets a payer.
	 */
	private String payerId = "0";

	private String platformId;

	private String qn;

	private String reqFee;
	
	/**
	 * The setter stores the caller's map reference and the getter returns that same reference, so
	 * changes made through either one are seen by both.
	 */
	private Map<Long,String> saleMap;

	private String signType;

	private String specialTips;

	private String tokenid;

	private String tradeDesc;

	private String tradeId;

	private String tradeName;

	private String vacCode;

	public String getAppId() {
		return appId;
	}

	public String getBackEndUrl() {
		return backEndUrl;
	}

	public String getCustomCode() {
		return customCode;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public String getInvoice() {
		return invoice;
	}

	public String getItemId() {
		return itemId;
	}

	public String getOs() {
		return os;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPayCode() {
		return payCode;
	}

	public int getPayMode() {
		return payMode;
	}

	public String getPayVersion() {
		return payVersion;
	}

	public String getPayerId() {
		return payerId;
	}

	public String getPlatformId() {
		return platformId;
	}

	public String getQn() {
		return qn;
	}

	public String getReqFee() {
		return reqFee;
	}

	public Map<Long, String> getSaleMap() {
		return saleMap;
	}

	public String getSignType() {
		return signType;
	}

	public String getSpecialTips() {
		return specialTips;
	}

	public String getTokenid() {
		return tokenid;
	}

	public String getTradeDesc() {
		return tradeDesc;
	}

	/**
	 * This getter can change state: the first read of an empty id stores a generated one, and
	 * later reads return it until setTradeId replaces it.
	 */
	public String getTradeId() {
		// TextUtils.isEmpty is true for both null and "", so either one triggers generation.
		if (TextUtils.isEmpty(tradeId)) {
			// The id is the current epoch milliseconds as a decimal string; for example,
			// 1234567890123 ms gives "1234567890123".
			tradeId = System.currentTimeMillis() + "";
		}
		return tradeId;
	}

	public String getTradeName() {
		return tradeName;
	}

	public String getVacCode(){
		return vacCode;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setBackEndUrl(String backEndUrl) {
		this.backEndUrl = backEndUrl;
	}

	public void setCustomCode(String customCode) {
		this.customCode = customCode;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setPayMode(int payMode) {
		this.payMode = payMode;
	}

	public void setPayVersion(String payVersion) {
		this.payVersion = payVersion;
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public void setQn(String qn) {
		this.qn = qn;
	}

	public void setReqFee(String reqFee) {
		this.reqFee = reqFee;
	}

	public void setSaleMap(Map<Long, String> saleMap) {
		this.saleMap = saleMap;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public void setSpecialTips(String specialTips) {
		this.specialTips = specialTips;
	}

	public void setTokenid(String tokenid) {
		this.tokenid = tokenid;
	}

	public void setTradeDesc(String tradeDesc) {
		this.tradeDesc = tradeDesc;
	}

	/**
	 * Setting null or "" here makes the next getTradeId call generate a fresh timestamp id.
	 */
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}

	public void setVacCode(String vacCode){
		this.vacCode = vacCode;
	}
}
