/*
 * Checks StarBug itself, started through Host with no SIM. Native effects are read from
 * HelloCpp.calls, dialogs from ShadowAlertDialog, and device data from Robolectric shadows that
 * each test changes before calling the static StarBug helpers. Those helpers take the activity or
 * nothing at all. Tests that look at shared lists compare counts or the newest entry.
 */
package com.velmeno.people;

import static com.velmeno.people.Host.idle;
import static com.velmeno.people.Host.lastNativeCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.umeng.social.CCUMSocialController;
import com.umeng.weixin.wxapi.WXEntryActivity;
import com.velmeno.pay.UPPay;
import com.velmeno.pay.sms.MMPay;

import hellocpp.HelloCpp;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class StarBugTest {

	/**
	 * This is rebuilt before every test with no subscriber id, which leaves the carrier unknown.
	 */
	private StarBug starBug;

	@Before
	public void start() {
		starBug = Host.start(null);
	}

	@Test
	public void launchesWithTheGlViewKeptOnAndFallbackBillingInitialised() {
		Intent launch = starBug.getPackageManager().getLaunchIntentForPackage("com.velmeno.people");
		assertEquals(StarBug.class.getName(), launch.getComponent().getClassName());
		ViewGroup content = starBug.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue((starBug.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertSame(starBug, CCUMSocialController.activity);
		// No SIM: the carrier is unknown and MM billing is the fallback.
		assertTrue(UPPay.getInstance() instanceof MMPay);
		assertTrue(Purchase.getInstance().initialised);
	}

	@Test
	public void exitDialogYesExitsTheGameAndNoOnlyClosesIt() {
		// dialogShow takes no activity argument. Idling lets anything it queued run before the
		// newest dialog is fetched.
		StarBug.dialogShow();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("开心弹弹乐", shadowOf(dialog).getTitle());
		assertEquals("是否退出游戏？", shadowOf(dialog).getMessage());
		// "No" must close the dialog with no native call, so the length of the list is compared
		// rather than its last entry.
		int calls = HelloCpp.calls.size();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(calls, HelloCpp.calls.size());

		StarBug.dialogShow();
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals("nativeExitGame()", lastNativeCall());
	}

	@Test
	public void windowFocusReachesTheGame() {
		starBug.onWindowFocusChanged(false);
		// No idle comes before this check, so the flag must reach native code directly inside
		// onWindowFocusChanged.
		assertEquals("handleOnWindowFocusChanged(false)", lastNativeCall());
	}

	@Test
	public void deviceInfoFallsBackFromDeviceIdToMacToAndroidId() throws Exception {
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) starBug.getSystemService(Context.TELEPHONY_SERVICE));
		// A non-empty device id from telephony is used as device_id as it stands.
		phone.setDeviceId("860000000000001");
		JSONObject info = new JSONObject(StarBug.getDeviceInfo(starBug));
		assertEquals("860000000000001", info.getString("device_id"));
		// The MAC is whatever Robolectric's default WifiInfo reports, and it is read here so the
		// fallback is compared without hard-coding it.
		String mac = info.getString("mac");

		// An empty device id, not only a missing one, must make device_id fall back to the MAC.
		phone.setDeviceId("");
		assertEquals(mac, new JSONObject(StarBug.getDeviceInfo(starBug)).getString("device_id"));

		WifiInfo noMac = ShadowWifiInfo.newInstance();
		// With no MAC either, device_id must come from Settings.Secure.ANDROID_ID.
		shadowOf(noMac).setMacAddress(null);
		shadowOf((WifiManager) starBug.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(noMac);
		Settings.Secure.putString(starBug.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", new JSONObject(StarBug.getDeviceInfo(starBug)).getString("device_id"));
	}

	@Test
	public void channelIdIsReadFromMmiapAndCached() {
		String channel = StarBug.LoadChannelID(starBug);
		assertEquals("0000000000", channel);
		// assertSame proves the second call returns the very string from the first, so the id is
		// cached rather than read again.
		assertSame(channel, StarBug.LoadChannelID(starBug));
	}

	@Test
	public void activityResultGoesToTheSocialSdkAndTheWeChatCallbackOpens() {
		Intent data = new Intent("share");
		// The request code and result code do not matter here, because only the Intent has to
		// reach the social controller.
		starBug.onActivityResult(1, Activity.RESULT_OK, data);
		assertSame(data, CCUMSocialController.lastResult);

		Intent weChat = new Intent().setClassName("com.velmeno.people", WXEntryActivity.class.getName());
		// The manifest entry must be exported so that another app can start the callback activity.
		assertTrue(starBug.getPackageManager().resolveActivity(weChat, 0).activityInfo.exported);
		// setup runs the WeChat callback activity's create, start and resume, which must not
		// throw.
		assertNotNull(Robolectric.buildActivity(WXEntryActivity.class, weChat).setup().get());
	}
}
