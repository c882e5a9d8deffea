package mm.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for China Mobile's MM billing SDK listener (see Purchase).
 */
public interface OnPurchaseListener {

	void onBillingFinish(int code, HashMap result);
}
