/*
 * Drives China Telecom billing from startup to the native answer. Host starts StarBug on a 46003
 * subscriber id, so UPPay.getInstance must be DXPay with EgamePay initialised. Each
 * StarBugPay.buyProp is followed by idle, and the test then reads the order EgamePay recorded, the
 * toast and the last HelloCpp call. The EgamePay stub never cancels, so the cancel path is reached
 * through DXPay's private listener.
 */
package com.velmeno.pay.sms;

import static com.velmeno.people.Host.idle;
import static com.velmeno.people.Host.lastNativeCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.velmeno.pay.StarBugPay;
import com.velmeno.pay.UPPay;
import com.velmeno.people.Host;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DXPayTest {

	@Before
	public void startOnChinaTelecomSim() {
		Host.start("460031234567890");
		// The paid flag is static, so it is reset here so that a value set in an earlier test
		// cannot carry over.
		EgamePay.setPaid(false);
	}

	@Test
	public void buyPropOrdersTheIndexedToolAndReportsTheAnswer() {
		assertTrue(UPPay.getInstance() instanceof DXPay);
		assertTrue(EgamePay.initialised);
		StarBugPay.buyProp(4, 6);
		// Idling runs whatever buyProp left on the main looper before the order and the toast are
		// read.
		idle();
		// The first buyProp argument picks the tool: 4 gives alias 5065023 and 19 gives 5065022,
		// so aliases do not rise with the index. The second argument comes back unchanged in the
		// native call.
		assertEquals("5065023", EgamePay.lastOrder.get("toolsAlias"));
		assertEquals("3500钻石", EgamePay.lastOrder.get("toolsDesc"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("nativePayFail(4, 6)", lastNativeCall());

		EgamePay.setPaid(true);
		StarBugPay.buyProp(19, 0);
		idle();
		assertEquals("5065022", EgamePay.lastOrder.get("toolsAlias"));
		assertEquals("开启世界地图", EgamePay.lastOrder.get("toolsDesc"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("nativePaySuccess(19, 0)", lastNativeCall());
	}

	@Test
	public void cancelIsReportedAsFailure() throws Exception {
		StarBugPay.buyProp(9, 4);
		idle();
		// The field is found by its name at run time, so renaming egamePayListener in DXPay fails
		// this test only when it runs.
		Field answers = DXPay.class.getDeclaredField("egamePayListener");
		answers.setAccessible(true);
		((EgamePayListener) answers.get(UPPay.getInstance())).payCancel(EgamePay.lastOrder);
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		assertEquals("nativePayFail(9, 4)", lastNativeCall());
	}
}
