/*
 * Carrier billing through the Purchase SDK. The constructor posts MSG_INIT_MM, so StarBug's
 * handler calls initMM on the main thread, and that sets the static purchase field. pay stores an
 * index and posts MSG_PAY. Because the handler runs messages in order, sendSms finds purchase
 * already set when it orders mPaycodes[code]. onBillingFinish forwards each outcome to the
 * listener.
 */
package com.velmeno.pay.sms;

import android.os.Message;
import android.widget.Toast;

import com.velmeno.pay.UPPay;
import com.velmeno.pay.UPPayListener;
import com.velmeno.people.StarBug;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MMPay extends UPPay implements OnPurchaseListener {

	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";

	/**
	 * Indexed by the code passed to pay, so valid codes run from 0 to 19; the same payCode from
	 * StarBugPay indexes whichever carrier's table is active.
	 */
	public static String[] mPaycodes = new String[] { "30000844477101",
			"30000844477102", "30000844477103",
			"30000844477104", "30000844477105",
			"30000844477106", "30000844477107",
			"30000844477108", "30000844477109",
			"30000844477110", "30000844477121",
			"30000844477122", "30000844477123",
			"30000844477124", "30000844477115",
			"30000844477116", "30000844477117",
			"30000844477118", "30000844477119",
			"30000844477120" };

	private int code;
	public static Purchase purchase;

	private StarBug activity;

	public MMPay() {

		activity = StarBug.getInstance();
		/*
		 * 初始化MM_SDK
		 */
		Message msg = new Message();
		msg.what = StarBug.MSG_INIT_MM;
		StarBug.getInstance().getHandler().sendMessage(msg);
	}

	public void initMM() {
		purchase = Purchase.getInstance();
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// setAppInfo and init sit in separate try blocks, so a failure in the first still lets
		// init run; both failures are only logged.
		try {
			purchase.init(activity, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 购买道具插件的函数
	public void pay(Object o) {
		code = (Integer) o;

		Message msg = new Message();
		msg.what = StarBug.MSG_PAY;
		StarBug.getInstance().getHandler().sendMessage(msg);
	}

	// SendSms 是StarBug类里调用的方法
	public void sendSms() {
		purchase.order(activity, mPaycodes[code], this);
		
	}

	// 支付的回调方法，需要实现
	@Override
	public void onBillingFinish(int code, HashMap result) {

		// 支付成功与失败处理逻辑
		if (code == 102 || code == 104) {// 订购结果回调
			// For codes 102 and 104, a null result notifies no listener and shows nothing.
			if (result != null) {// 如果支付成功提示支付成功
				listener.paySuccessNotify();
				Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
			}
		} else if (code == 242) {// 恢复购买
			listener.paySuccessNotify();
			Toast.makeText(activity, "恢复购买", Toast.LENGTH_LONG).show();
		} else {
			// Every other code, including unlisted ones, reaches the listener as
			// FAIL_NOT_THIS_CODE.
			listener.payFailNotify(UPPayListener.FAIL_NOT_THIS_CODE);
			Toast.makeText(activity, "支付失败", Toast.LENGTH_LONG).show();
		}

	}

	// 以下方法不用实现
	public void onInitFinish(int statusCode) {
	}

	public void onBeforeApply() {
	}

	public void onAfterApply() {

	}

	public void onBeforeDownload() {
	}

	public void onAfterDownload() {
	}

	public void onQueryFinish(int code, HashMap result) {
	}

	public void onUnsubscribeFinish(int code) {
	}

}
