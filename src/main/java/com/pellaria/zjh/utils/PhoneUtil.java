/*
 * Gathers device and SIM identifiers from the TelephonyManager into a PhoneInfoVo in one static
 * call. The IMSI goes through a chain of fallbacks, each tried only while the value is still null
 * or empty, and ends in a fixed placeholder. The IMEI in turn falls back to whatever IMSI was
 * resolved.
 */
package com.pellaria.zjh.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pellaria.zjh.vo.PhoneInfoVo;

import java.lang.reflect.Method;

public class PhoneUtil {


	@SuppressWarnings("unchecked")
	public static PhoneInfoVo getPhoneInfoVo(Context context){
		PhoneInfoVo vo = new PhoneInfoVo();
		String imsi;
		// This default survives only if an exception comes before getDeviceId assigns; a null
		// result is replaced by the IMSI further down.
		String imei = "0000000";
		String model = "";
		String line1Number = "";
		String simSerialNumber = "";
		boolean simstatus = false;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			line1Number = tm.getLine1Number();
			simSerialNumber = tm.getSimSerialNumber();
			model = Build.MODEL;
			if(tm.getSimState() == TelephonyManager.SIM_STATE_READY){
				simstatus = true;
			}
			
			
			imsi = tm.getSubscriberId();
			// The SIM operator code stands in when no subscriber ID is returned.
			if (imsi == null  ||  "".equals(imsi)){
				imsi = tm.getSimOperator();
			}
			Class clazz;
			Method method;
			
			// 依次尝试各厂商双卡机型的隐藏接口
			if (imsi == null  ||  "".equals(imsi)){
				try{
				    clazz = tm.getClass();
				    // Reflectively calls a hidden per-slot method for slot 1; any failure sets
				    // imsi to null so the next fallback runs.
				    method = clazz.getDeclaredMethod("getSubscriberIdGemini",new Class[] { int.class });
				    method.setAccessible(true);
				    imsi = (String) method.invoke(tm, new Integer(1));
				}catch(Exception e){
				    imsi = null;
				}
							
			}
			
			
			if (imsi == null  ||  "".equals(imsi)){
				try{
					Class<?> phoneFactoryClass = Class.forName("com.android.internal.telephony.PhoneFactory");
					Method getServiceName = phoneFactoryClass.getMethod("getServiceName", String.class, int.class);
					// Builds the phone service name for slot 1 and looks up a second
					// TelephonyManager under that name.
					Object object = getServiceName.invoke(phoneFactoryClass, "phone", 1);
					TelephonyManager telephonyManager2 = (TelephonyManager)context.getSystemService((String)object);
					imsi = telephonyManager2.getSubscriberId();
							
				}catch(Exception e){
				    imsi = null;
				}
							
			}
			
			if (imsi == null  ||  "".equals(imsi)){
				try{
					clazz = tm.getClass();
					// This fallback stores the slot-1 SIM serial in imsi, so the value may not be
					// a subscriber ID.
					method = clazz.getDeclaredMethod("getSimSerialNumber",new Class[] { int.class });
					method.setAccessible(true);
					imsi = (String) method.invoke(tm, new Integer(1));
							
				}catch(Exception e){
				    imsi = null;
				}
							
			}
			if (imsi == null  ||  "".equals(imsi)){
				imsi = "000000";
			}
		} catch (Exception e2) {
			// Values assigned before the exception keep them; only imsi is forced to the
			// placeholder.
			imsi = "000000";
		}
		
		// For example, a null IMEI with the IMSI at "000000" yields an IMEI of "000000".
		if (imei == null    ||  TextUtils.isEmpty(imei)){
			imei = imsi;   // 取不到 IMEI 时用 IMSI 代替
		}
		vo.setSimStatusReady(simstatus);
		vo.setImsi(imsi);
		vo.setImei(imei);
		vo.setPhoneModel(model);
		vo.setLine1Number(line1Number);
		vo.setSimSerialNumber(simSerialNumber);
        return vo;
	}
}
