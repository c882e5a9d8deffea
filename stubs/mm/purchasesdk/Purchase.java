/*
 * Bills nothing, unlike the MM SDK; appKey is ignored, and init needs an app id from setAppInfo
 * first.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for China Mobile's MM billing SDK, a billing service that is not rebuilt here. It
 * answers each order through the listener with the pay code that it was given: unpaid (code
 * ORDER_UNPAID) unless a test's own call to setPaid makes it answer paid (ORDER_OK).
 */
public class Purchase {

	public static final int ORDER_OK = 102;
	public static final int ORDER_UNPAID = 401;

	private static final Purchase instance = new Purchase();
	private static boolean paid;

	private String appId;
	public boolean initialised;
	public String lastPaycode;

	public static Purchase getInstance() {
		return instance;
	}

	/** Only for tests: makes later orders answer paid. */
	public static void setPaid(boolean paid) {
		Purchase.paid = paid;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		initialised = appId != null;
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		lastPaycode = paycode;
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		listener.onBillingFinish(paid && initialised ? ORDER_OK : ORDER_UNPAID, result);
	}
}
