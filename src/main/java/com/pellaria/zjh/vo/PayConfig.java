/*
 * Holds payment configuration as plain string properties: channel, partner and app identity, keys,
 * version, sign type and flags. Every field starts null and is changed only through its setter. No
 * setter checks its input except setQn, which never stores an empty value, and no getter changes
 * what it returns.
 */
package com.pellaria.zjh.vo;

import com.pellaria.zjh.utils.StringUtil;

public class PayConfig {

	private String channelId;
	private String publicKey;
	private String privateKey;
	private String partnerId;
	private String payVersion;
	private String appId;
	private String appName;
	private String qn;
	private String payFlag;
	private String unionAppId;

	private String mmAppId;
	private String mmAppKey;
	private String secretKey;
	private String signType;

	public String getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getMmAppId() {
		return mmAppId;
	}

	public String getMmAppKey() {
		return mmAppKey;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPayFlag() {
		return payFlag;
	}

	public String getPayVersion() {
		return payVersion;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public String getQn() {
		return qn;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public String getSignType() {
		return signType;
	}

	public String getUnionAppId() {
		return unionAppId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setMmAppId(String mmAppId) {
		this.mmAppId = mmAppId;
	}

	public void setMmAppKey(String mmAppKey) {
		this.mmAppKey = mmAppKey;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}

	public void setPayVersion(String payVersion) {
		this.payVersion = payVersion;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	/**
	 * A null or empty argument, as judged by StringUtil.isEmpty, is replaced by the fixed default
	 * "10086". getQn can therefore return null only if setQn has never been called.
	 */
	public void setQn(String qn) {
		if (StringUtil.isEmpty(qn)) {
			this.qn = "10086";
		} else {
			this.qn = qn;
		}
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public void setUnionAppId(String unionAppId) {
		this.unionAppId = unionAppId;
	}

}
