package com.velmeno.pay;

import android.app.Activity;

import com.velmeno.pay.sms.DXPay;
import com.velmeno.pay.sms.LTPay;
import com.velmeno.pay.sms.MMPay;
import com.velmeno.people.StarBug;

public abstract class UPPay {
	
	public static final boolean IS_DEBUG = false;
	
	protected UPPayListener listener;
	
	private static UPPay instance;
	
	/**
	 * Read when UPPay is first loaded, so UPPay must not be touched before StarBug.onCreate sets
	 * its instance.
	 */
	private static Activity activity = StarBug.getInstance();
	
	/**
	 * Picks the carrier implementation once, from getSdkType: SDK_CHINA_MOBILE, SDK_CHINA_UNICOM and
	 * SDK_CHINA_TELECOM map to MMPay, LTPay and DXPay, and anything else falls back to MMPay.
	 * Later carrier changes are ignored.
	 */
	public static UPPay getInstance() {
		if(instance == null) {
			if(UPPayTools.getSdkType(activity) == UPPayTools.SDK_CHINA_MOBILE) {
				instance = new MMPay();
				}
			else if(UPPayTools.getSdkType(activity) == UPPayTools.SDK_CHINA_UNICOM) {
				instance = new LTPay();
				}
			else if(UPPayTools.getSdkType(activity) == UPPayTools.SDK_CHINA_TELECOM){
				instance = new DXPay();
				}
			else
				instance = new MMPay();
		}

		return instance;
	}
	
	public void setListener(UPPayListener listener) {
		this.listener = listener;
	}
	
	public UPPayListener getListener() {
		return listener;
	}
	
	public abstract void pay(Object o);
}
