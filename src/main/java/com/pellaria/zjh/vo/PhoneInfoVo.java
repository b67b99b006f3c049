/*
 * Holds device and SIM details that are set from outside; getSpType derives the carrier from the
 * stored IMSI.
 */
package com.pellaria.zjh.vo;

/**
 * 设备信息
 */
public class PhoneInfoVo {

	private String imsi;
	private String imei;
	private String phoneModel;
	private String line1Number;
	private String simSerialNumber;
	private boolean simStatusReady;

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getLine1Number() {
		return line1Number;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public String getSimSerialNumber() {
		return simSerialNumber;
	}

	/**
	 * 运营商, from the IMSI's 460xx network code: 1 移动, 2 联通, 3 电信, 0 unknown
	 */
	public int getSpType() {
		// A null IMSI, one shorter than five characters, or one not starting with 460 gives 0.
		if (imsi == null || imsi.length() < 5 || !imsi.startsWith("460")) {
			return 0;
		}
		// Characters 3 and 4 form the two-digit network code. For "46001…" the code is "01", which
		// returns 2; "46011…" gives "11" and returns 3; an unlisted code such as "10" falls
		// through to 0.
		String mnc = imsi.substring(3, 5);
		if ("00".equals(mnc) || "02".equals(mnc) || "04".equals(mnc) || "07".equals(mnc) || "08".equals(mnc)) {
			return 1;
		} else if ("01".equals(mnc) || "06".equals(mnc) || "09".equals(mnc)) {
			return 2;
		} else if ("03".equals(mnc) || "05".equals(mnc) || "11".equals(mnc)) {
			return 3;
		}
		return 0;
	}

	public boolean isSimStatusReady() {
		return simStatusReady;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setLine1Number(String line1Number) {
		this.line1Number = line1Number;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public void setSimSerialNumber(String simSerialNumber) {
		this.simSerialNumber = simSerialNumber;
	}

	public void setSimStatusReady(boolean simStatusReady) {
		this.simStatusReady = simStatusReady;
	}
}
