package com.umeng.social;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the social SDK's cocos2d-x controller (sign-in and share), which is not rebuilt
 * here: it keeps the activity it was initialised with and the last activity result handed to it.
 */
public class CCUMSocialController {

	public static Activity activity;
	public static Intent lastResult;

	public static void initSocialSDK(Activity activity, String descriptor) {
		CCUMSocialController.activity = activity;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		lastResult = data;
	}
}
