/*
 * Shared by the billing and StarBug tests. start puts the SIM in place before the activity is
 * created, idle drains the main looper, and lastNativeCall reads the newest entry that the
 * HelloCpp shadows recorded.
 */
package com.velmeno.people;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import hellocpp.HelloCpp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: starts StarBug in Robolectric with a SIM and runs its handler. */
public class Host {

	/** Starts StarBug with the SIM's subscriber id (null: no SIM). */
	public static StarBug start(String subscriberId) {
		ActivityController<StarBug> controller = Robolectric.buildActivity(StarBug.class);
		// The subscriber id goes on the shadow before setup runs onCreate, so carrier checks made
		// during startup already see it.
		shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId(subscriberId);
		return controller.setup().get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String lastNativeCall() {
		// This throws IndexOutOfBoundsException when no native call has been recorded yet.
		return HelloCpp.calls.get(HelloCpp.calls.size() - 1);
	}
}
