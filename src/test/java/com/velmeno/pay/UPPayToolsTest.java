/*
 * Runs UPPayTools.getSdkType against one activity while the Robolectric telephony shadow changes
 * between calls. Each call must read the current subscriber id and line-1 number rather than a
 * value saved earlier.
 */
package com.velmeno.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class UPPayToolsTest {

	@Test
	public void carrierComesFromA147NumberElseTheImsiPrefix() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		// No subscriber id or line-1 number is set yet, so nothing identifies a carrier.
		assertEquals(UPPayTools.SDK_UNKNOWN, UPPayTools.getSdkType(activity));
		sim.setSubscriberId("460001234567890");
		assertEquals(UPPayTools.SDK_CHINA_MOBILE, UPPayTools.getSdkType(activity));
		sim.setSubscriberId("460021234567890");
		assertEquals(UPPayTools.SDK_CHINA_MOBILE, UPPayTools.getSdkType(activity));
		sim.setSubscriberId("460011234567890");
		assertEquals(UPPayTools.SDK_CHINA_UNICOM, UPPayTools.getSdkType(activity));
		sim.setSubscriberId("460031234567890");
		assertEquals(UPPayTools.SDK_CHINA_TELECOM, UPPayTools.getSdkType(activity));
		// 46011 maps to no carrier even though it shares the leading 460, so only listed prefixes
		// are matched.
		sim.setSubscriberId("460111234567890");
		assertEquals(UPPayTools.SDK_UNKNOWN, UPPayTools.getSdkType(activity));
		// The IMSI stays the unmapped one, so only the 147 number can yield China Mobile here.
		sim.setLine1Number("14712345678");
		assertEquals(UPPayTools.SDK_CHINA_MOBILE, UPPayTools.getSdkType(activity));
	}
}
