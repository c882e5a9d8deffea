/*
 * Carrier billing built on EgamePay, where a purchase is an index into two tables. pay stores the
 * index and posts MSG_PAY. StarBug's handler then calls sendSms on the main thread, which passes
 * the alias and description for that index to the SDK. egamePayListener forwards the result to the
 * UPPayListener set before pay.
 */
package com.velmeno.pay.sms;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.velmeno.pay.UPPay;
import com.velmeno.pay.UPPayListener;
import com.velmeno.people.StarBug;

import java.util.HashMap;
import java.util.Map;

public class DXPay extends UPPay{
	
	/**
	 * Parallel to itemNames, so the same index selects both an alias and its description; both
	 * arrays hold 20 entries, making valid codes 0 to 19.
	 */
	private String payNames[] = {"5065005","5065006","5065007","5065008","5065023","5065009","5065010","5065011","5065012","5065024","5065013","5065014","5065015","5065016","5065017","5065018","5065019","5065020","5065021","5065022"};
	
	private int code;
	private Activity activity=StarBug.getInstance();
	
	//定义计费索引和道具名称
	private String itemNames[] = {"650钻石","1100钻石","1350钻石","2300钻石","3500钻石","生命大礼包","能量大礼包","道具大礼包","尊贵大礼包","劲爽大礼包","体力达人","机会多多","复活达人","复活多多","吸铁超值大礼包","影子超值大礼包","能量超值大礼包","体力超值大礼包","复活超值大礼包","开启世界地图"};
	
	/**
	 * SDK init is posted to StarBug's handler instead of run here, so it happens on the main
	 * thread after getInstance has stored this object, which the handler's DXPay cast needs.
	 */
	public DXPay(){
		/*
		 * 初始化电信计费SDK
		 */
		Message msg = new Message();
		msg.what = StarBug.MSG_INIT_DX;
		StarBug.getInstance().getHandler().sendMessage(msg);
	}
	
	public void initDXSDK() {	
		EgamePay.init(activity);
	}
	
	//购买道具插件的函数
	public void pay(Object o){		
		code = (Integer)o;
		Message msg = new Message();
		msg.what = StarBug.MSG_PAY;
		StarBug.getInstance().getHandler().sendMessage(msg);
	}
	
	public void sendSms() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("toolsAlias", payNames[code]);
		params.put("toolsDesc", itemNames[code]);
		EgamePay.pay(activity, params, egamePayListener);
	}

	/**
	 * A cancel is reported to the listener exactly like a failure, and only the toast text
	 * differs.
	 */
	private EgamePayListener egamePayListener = new EgamePayListener() {
		@Override
		public void paySuccess(Map<String, String> params) {
			listener.paySuccessNotify();
			Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
		}

		@Override
		public void payFailed(Map<String, String> params, int errorCode) {
		   //支付失败后处理逻辑
		    listener.payFailNotify(UPPayListener.FAIL_NOT_THIS_CODE);
			Toast.makeText(activity, "支付失败", Toast.LENGTH_LONG).show();
		}

		@Override
		public void payCancel(Map<String, String> params) {
		    //支付取消后处理逻辑
			listener.payFailNotify(UPPayListener.FAIL_NOT_THIS_CODE);
			Toast.makeText(activity, "取消支付", Toast.LENGTH_LONG).show();
		}
	};
}
