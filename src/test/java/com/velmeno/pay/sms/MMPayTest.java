/*
 * Drives China Mobile MM billing. Host starts StarBug on a 46000 subscriber id, and
 * UPPay.getInstance must then be MMPay with Purchase initialised. Each buyProp is checked by the
 * paycode sent, the toast and the native call. The second test calls MMPay.onBillingFinish
 * directly. It shows that the stub's paid code 102 reports success only when it carries a result
 * map, that 104 and 242 succeed, and that the stub's unpaid 401 fails.
 */
package com.velmeno.pay.sms;

import static com.velmeno.people.Host.idle;
import static com.velmeno.people.Host.lastNativeCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.velmeno.pay.StarBugPay;
import com.velmeno.pay.UPPay;
import com.velmeno.people.Host;
import com.velmeno.people.StarBug;

import hellocpp.HelloCpp;

import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MMPayTest {

	@Before
	public void startOnChinaMobileSim() {
		Host.start("460001234567890");
		// The static paid flag is reset so that it does not carry over between tests.
		Purchase.setPaid(false);
	}

	@Test
	public void buyPropOrdersTheIndexedPaycodeAndReportsTheAnswer() {
		assertTrue(UPPay.getInstance() instanceof MMPay);
		assertTrue(Purchase.getInstance().initialised);
		StarBugPay.buyProp(3, 7);
		idle();
		// Index 3 gives ...104 and index 10 gives ...121, 17 apart for 7 steps, so the paycode is
		// not the index plus a fixed offset.
		assertEquals("30000844477104", Purchase.getInstance().lastPaycode);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("nativePayFail(3, 7)", lastNativeCall());

		// The SIM now reads as Unicom: billing stays with the SDK picked at startup.
		shadowOf((TelephonyManager) StarBug.getInstance().getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460011234567890");
		Purchase.setPaid(true);
		StarBugPay.buyProp(10, 2);
		idle();
		// The stub answers 102 with a map holding Paycode, and MMPay treats that as success.
		assertEquals("30000844477121", Purchase.getInstance().lastPaycode);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("nativePaySuccess(10, 2)", lastNativeCall());
	}

	@Test
	public void codes104And242AreSuccessAndNoResultIsSilent() {
		StarBugPay.buyProp(5, 1);
		idle();
		MMPay mm = (MMPay) UPPay.getInstance();
		// Code 104 with an empty map still succeeds and reports 5, 1 from the stored order, not
		// from the map.
		mm.onBillingFinish(104, new HashMap<String, String>());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("nativePaySuccess(5, 1)", lastNativeCall());

		int calls = HelloCpp.calls.size();
		int toasts = ShadowToast.shownToastCount();
		// This is the same 102 that succeeded with a map in the first test, but with a null result
		// it must add no native call and no toast.
		mm.onBillingFinish(102, null);
		assertEquals(calls, HelloCpp.calls.size());
		assertEquals(toasts, ShadowToast.shownToastCount());

		mm.onBillingFinish(242, null);
		assertEquals("恢复购买", ShadowToast.getTextOfLatestToast());
		// 242 with a null result still reports the last order's 5, 1, which shows that MMPay keeps
		// the order after answering it.
		assertEquals("nativePaySuccess(5, 1)", lastNativeCall());
		assertEquals(calls + 1, HelloCpp.calls.size());
	}
}
