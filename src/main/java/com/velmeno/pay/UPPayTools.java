/*
 * Maps the device's telephony data to one of the SDK_ carrier constants that UPPay.getInstance
 * uses to pick a billing class.
 */
package com.velmeno.pay;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class  UPPayTools {
	
	public static final int SDK_UNKNOWN = -1;
	public static final int SDK_CHINA_MOBILE = 0;
	public static final int SDK_CHINA_UNICOM = 1;
	public static final int SDK_CHINA_TELECOM = 2;
	
	public static String getPhoneNumber(Activity activity){	
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}
	
	/**
	 * Returns an SDK_* carrier constant.
	 */
	public static int getSdkType(Activity activity) {
		int sdkType = SDK_CHINA_MOBILE;
		String num = getPhoneNumber(activity);
		// A line number beginning with "147" selects SDK_CHINA_MOBILE without reading the
		// subscriber ID, and a null number falls through to the subscriber ID check.
		if (num != null && num.startsWith("147")) {
			sdkType = SDK_CHINA_MOBILE;
		} else {
			TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = telManager.getSubscriberId();
			// Subscriber ID prefixes 46000 and 46002 give mobile, 46001 gives unicom and 46003
			// gives telecom; any other prefix or a null ID gives SDK_UNKNOWN.
			if (imsi != null) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002"))
					sdkType = SDK_CHINA_MOBILE;
				else if (imsi.startsWith("46001"))
					sdkType = SDK_CHINA_UNICOM;
				else if (imsi.startsWith("46003"))
					sdkType = SDK_CHINA_TELECOM;
				else
					sdkType = SDK_UNKNOWN;
			} else {
				sdkType = SDK_UNKNOWN;
			}
		}
		return sdkType;
	}
	
	
}
