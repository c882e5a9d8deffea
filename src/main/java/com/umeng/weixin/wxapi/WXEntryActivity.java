/*
 * Activity whose whole behaviour is inherited from WXCallbackActivity, adding nothing.
 */
package com.umeng.weixin.wxapi;

import com.umeng.socialize.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
