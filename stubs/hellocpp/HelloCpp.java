/*
 * Replaces native methods with Java code that records each call; calls is static and is never
 * cleared in this code.
 */
package hellocpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the native library hellocpp (the engine and the game's C++ side), which is not
 * rebuilt here. Under Robolectric (listed as shadows in robolectric.properties) it receives the
 * native calls of StarBug and StarBugPay, prints each one and keeps it in calls.
 */
public class HelloCpp {

	public static final List<String> calls = new ArrayList<String>();

	static void call(String call) {
		System.out.println("hellocpp: " + call);
		calls.add(call);
	}

	/** Extends ShadowActivity because a shadow of StarBug also stands for its objects. */
	@Implements(className = "com.velmeno.people.StarBug", isInAndroidSdk = false)
	public static class StarBugNatives extends ShadowActivity {

		@Implementation
		protected static void handleOnWindowFocusChanged(boolean hasFocus) {
			call("handleOnWindowFocusChanged(" + hasFocus + ")");
		}

		@Implementation
		protected static void nativeExitGame() {
			call("nativeExitGame()");
		}
	}

	@Implements(className = "com.velmeno.pay.StarBugPay", isInAndroidSdk = false)
	public static class StarBugPayNatives {

		@Implementation
		protected static void nativePaySuccess(int payCode, int type) {
			call("nativePaySuccess(" + payCode + ", " + type + ")");
		}

		@Implementation
		protected static void nativePayFail(int code, int type) {
			call("nativePayFail(" + code + ", " + type + ")");
		}
	}
}
