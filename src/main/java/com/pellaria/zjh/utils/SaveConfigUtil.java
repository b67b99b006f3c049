/*
 * Keeps a second copy of the channel id in a properties file. readChannelId and writeChannelId
 * share one path, picked on every call: a huizhi/<package> folder on external storage while it is
 * mounted, otherwise the app's files folder.
 */
package com.pellaria.zjh.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 渠道号的第二份存储: a small file on external storage when there is one, else in the app's files
 * folder, so that it outlives the preferences.
 */
public class SaveConfigUtil {

	private static final String FILE_NAME = "huizhi_pay_config.properties";
	private static final String KEY_CHANNEL_ID = "channelId";

	private static File getConfigFile(Context context) {
		File dir;
		if (MobileUtil.checkSDCard()) {
			dir = new File(Environment.getExternalStorageDirectory(), "huizhi" + File.separator + MobileUtil.getPackName(context));
		} else {
			dir = context.getFilesDir();
		}
		return new File(dir, FILE_NAME);
	}

	/** 读取渠道号, "" when there is none */
	public static String readChannelId(Context context) {
		File file = getConfigFile(context);
		Properties properties = new Properties();
		if (file.exists()) {
			try {
				FileInputStream in = new FileInputStream(file);
				properties.load(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A missing file, a failed read and a file without the key all give the empty string.
		return properties.getProperty(KEY_CHANNEL_ID, "");
	}

	/** 保存渠道号 */
	public static void writeChannelId(Context context, String channelId) {
		File file = getConfigFile(context);
		Properties properties = new Properties();
		// The whole file is rewritten and holds only this key.
		properties.setProperty(KEY_CHANNEL_ID, channelId);
		try {
			// Creates the folder on the first write; if that fails, the error surfaces as an
			// IOException from the stream and is only printed.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			properties.store(out, null);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
