/*
 * Resolves the package's launch intent as a launcher would, builds StarBug from it, and gives it
 * window focus. It then drains the main looper and prints the launched component, the class of the
 * content view, the billing class chosen and whether the MM stub was initialised.
 */
package com.velmeno.people;

import android.content.Intent;
import android.view.ViewGroup;

import com.velmeno.pay.UPPay;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): launches StarBug in Robolectric, the Android host here, as Android would,
 * and prints what came up. It asserts nothing; the tests do.
 */
@RunWith(RobolectricTestRunner.class)
public class StarBugLauncher {

	@Test
	public void start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velmeno.people");
		StarBug starBug = Robolectric.buildActivity(StarBug.class, launch).setup()
				.windowFocusChanged(true).get();
		Host.idle();
		ViewGroup content = starBug.findViewById(android.R.id.content);
		System.out.println("StarBug started from " + launch.getComponent().flattenToShortString()
				+ ", content: " + content.getChildAt(0).getClass().getName());
		System.out.println("carrier billing: " + UPPay.getInstance().getClass().getSimpleName()
				+ ", MM SDK initialised: " + Purchase.getInstance().initialised);
	}
}
