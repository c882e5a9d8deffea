/*
 * Charges nothing, unlike the real SDK, and pay also answers failure until init has run.
 */
package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for China Telecom's billing SDK, a billing service that is not rebuilt here. It answers
 * each order through the listener with the params (toolsAlias, toolsDesc) that it was given:
 * unpaid (payFailed with UNPAID) unless a test's own call to setPaid makes it answer paid.
 */
public class EgamePay {

	public static final int UNPAID = -1;

	private static boolean paid;

	public static boolean initialised;
	public static Map<String, String> lastOrder;

	/** Only for tests: makes later orders answer paid. */
	public static void setPaid(boolean paid) {
		EgamePay.paid = paid;
	}

	public static void init(Context context) {
		initialised = true;
	}

	public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
		lastOrder = params;
		if (paid && initialised) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, UNPAID);
		}
	}
}
