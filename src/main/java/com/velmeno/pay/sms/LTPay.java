/*
 * Carrier billing through the Utils SDK, which the constructor initialises. pay stores an index
 * and posts MSG_PAY. sendSms, called from StarBug's handler, pays with billingIndexs[code] and
 * passes this object as result listener, so PayResult maps the returned flag onto the
 * UPPayListener callbacks.
 */
package com.velmeno.pay.sms;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import com.unicom.dcLoader.Utils;
import com.velmeno.pay.UPPay;
import com.velmeno.pay.UPPayListener;
import com.velmeno.people.StarBug;

public class LTPay extends UPPay implements Utils.UnipayPayResultListener {

	public String[] billingIndexs = {"001", "002", "003","004", "005", "006","007", "008", "009","010", "011", "012","013", "014", "015","016", "017", "018","019", "020"};
	
	private Activity activity=StarBug.getInstance();

	private int code;
	
	public LTPay(){
		Utils.getInstances().initSDK(activity, 1);
	}
	
	public void pay(Object o) {
		code = (Integer)o;
		
		Message msg = new Message();
		msg.what = StarBug.MSG_PAY;
		StarBug.getInstance().getHandler().sendMessage(msg);
	}

	public void sendSms() {
		Utils.getInstances().pay(activity, billingIndexs[code], this);
	}

	@Override
	public void PayResult(String paycode, int flag, String error) {
		// Only flags 9, 2 and 3 are handled: 9 reports success, 2 and 3 both report failure, and
		// any other flag notifies nobody.
		if (flag == 9) {
			listener.paySuccessNotify();
			Toast.makeText(activity, "支付成功", 1000).show();
		} else if (flag == 2) {
			listener.payFailNotify(UPPayListener.FAIL_NOT_THIS_CODE);
			Toast.makeText(activity, "支付失败", 1000).show();
		} else if (flag == 3) {
			listener.payFailNotify(UPPayListener.FAIL_NOT_THIS_CODE);
			Toast.makeText(activity, "支付取消", 1000).show();
		}
	}
}
