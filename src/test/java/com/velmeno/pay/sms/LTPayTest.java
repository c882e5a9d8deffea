/*
 * Drives China Unicom billing the same way. Host starts StarBug on a 46001 subscriber id, and
 * UPPay.getInstance must then be LTPay with the Utils stub initialised. Each buyProp is checked by
 * the paycode sent, the toast and the native call. The second test calls LTPay.PayResult directly
 * to fix which flags it acts on.
 */
package com.velmeno.pay.sms;

import static com.velmeno.people.Host.idle;
import static com.velmeno.people.Host.lastNativeCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unicom.dcLoader.Utils;
import com.velmeno.pay.StarBugPay;
import com.velmeno.pay.UPPay;
import com.velmeno.people.Host;

import hellocpp.HelloCpp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LTPayTest {

	@Before
	public void startOnChinaUnicomSim() {
		Host.start("460011234567890");
		// The static paid flag is reset so that it does not carry over between tests.
		Utils.setPaid(false);
	}

	@Test
	public void buyPropOrdersTheIndexedBillingIndexAndReportsTheAnswer() {
		assertTrue(UPPay.getInstance() instanceof LTPay);
		assertTrue(Utils.getInstances().initialised);
		StarBugPay.buyProp(4, 2);
		idle();
		// Index 4 gives 005 and index 19 gives 020. Both fit the index plus one, padded to three
		// digits.
		assertEquals("005", Utils.getInstances().lastPaycode);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("nativePayFail(4, 2)", lastNativeCall());

		Utils.setPaid(true);
		StarBugPay.buyProp(19, 1);
		idle();
		assertEquals("020", Utils.getInstances().lastPaycode);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("nativePaySuccess(19, 1)", lastNativeCall());
	}

	@Test
	public void flag3IsCancelAndOtherFlagsAreSilent() {
		StarBugPay.buyProp(0, 3);
		idle();
		LTPay lt = (LTPay) UPPay.getInstance();
		// These are baselines, because the list and the toasts still hold the failure from the
		// buyProp above.
		int calls = HelloCpp.calls.size();
		int toasts = ShadowToast.shownToastCount();
		// Flag 1 is neither PAY_OK (9) nor PAY_FAILED (2), and a null error is passed. PayResult
		// must accept both and do nothing.
		lt.PayResult("001", 1, null);
		assertEquals(calls, HelloCpp.calls.size());
		assertEquals(toasts, ShadowToast.shownToastCount());

		lt.PayResult("001", 3, null);
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		// The cancel reports 0 and 3 from the last buyProp, so LTPay keeps the order's values
		// until an answer arrives.
		assertEquals("nativePayFail(0, 3)", lastNativeCall());
		assertEquals(calls + 1, HelloCpp.calls.size());
	}
}
