/*
 * Bills nothing, unlike the real SDK; initSDK ignores mode, and pay fails until initSDK has run.
 */
package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for China Unicom's billing SDK, a billing service that is not rebuilt here. It answers
 * each order through the listener with the billing index that it was given: unpaid (flag
 * PAY_FAILED) unless a test's own call to setPaid makes it answer paid (PAY_OK).
 */
public class Utils {

	public static final int PAY_OK = 9;
	public static final int PAY_FAILED = 2;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String error);
	}

	private static final Utils instance = new Utils();
	private static boolean paid;

	public boolean initialised;
	public String lastPaycode;

	public static Utils getInstances() {
		return instance;
	}

	/** Only for tests: makes later orders answer paid. */
	public static void setPaid(boolean paid) {
		Utils.paid = paid;
	}

	public void initSDK(Context context, int mode) {
		initialised = true;
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		lastPaycode = paycode;
		if (paid && initialised) {
			listener.PayResult(paycode, PAY_OK, null);
		} else {
			listener.PayResult(paycode, PAY_FAILED, "unpaid");
		}
	}
}
