package com.umeng.socialize.view;

import android.app.Activity;

/**
 * Stand-in for the social SDK's WeChat callback activity, which is not rebuilt here: a plain
 * activity.
 */
public class WXCallbackActivity extends Activity {
}
