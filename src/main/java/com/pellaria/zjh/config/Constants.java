/*
 * Holds the SDK's fixed identifiers, hosts, contact strings and an embedded public key. It also
 * chooses the request host and a local directory at run time. getHost is the piece other code uses
 * to pick the home or overseas host from the configured pay flag.
 */
package com.pellaria.zjh.config;

import android.content.Context;
import android.os.Environment;

import com.pellaria.zjh.utils.MobileUtil;

import java.io.File;

public class Constants {

	public static final String HOME_HOST = "pay.example";

	public static final String OVERSEA_HOST = "overseapay.example";

	/**
	 * Not final, unlike its neighbours, so it can be reassigned at run time.
	 */
	public static String BRALAZA_PRODECT_CODE = "BOXPAY";

	public static final String HUIZHI_PARTNERID = "YOUR_PARTNER_ID";

	public static final String HUIZHI_PLATFORMID = "YOUR_PLATFORM_ID";

	public static final String REPORTED_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC6ssOSGa4zFRGvga9rqDrLhGNJg4M0+4EPmWiEOzhx/QD1RbBBkZecyldbmSYI1r5syqkk32KSLEX0AsryFmdm/y0CCF5wU3UgAOGU7aS3M49iZ5RKQbiZrhyRp7UqKfEmRn3Ocr9PXoLR+m4hVEYZ8lu366/PAsNnM63TBFAFyQIDAQAB";

	/**
	 * Only the exact string "2" selects the overseas host. null, "1" or any other value falls back
	 * to the home host.
	 */
	public static String getHost(String payFlag) {
		String host = HOME_HOST;
		if ("2".equals(payFlag)) {// 海外支付
			host = OVERSEA_HOST;
		}
		return host;
	}

	public static final String unionCpCode = "YOUR_UNION_CP_CODE";

	public static final String unionCpId = "YOUR_UNION_CP_ID";

	public static final String unionTelphone = "400-555-0100";

	public static final String unionCompanyName = "Example Corp";

	/**
	 * When MobileUtil.checkSDCard is true, it uses a fixed folder under the external storage root.
	 * Otherwise it uses the app's files dir plus "data" and the package name. Either path ends
	 * with a separator.
	 */
	public static String getTenPayAPKPath(Context context) {
		String packName = null;
		String path = null;
		if (MobileUtil.checkSDCard()) {
			path = Environment.getExternalStorageDirectory().getPath() + (File.separator) + "tencent" + (File.separator);
		} else {
			packName = MobileUtil.getPackName(context);
			path = context.getFilesDir().getPath() + (File.separator) + "data" + (File.separator) + packName + (File.separator);
		}
		return path;
	}

	public static final String version = "2.0.7";

}
