/*
 * Main game activity hosting the Cocos2d-x view, and the hub that moves payment and exit work onto
 * the main thread. onCreate publishes the instance and creates the handler, then builds the UPPay
 * carrier singleton. The carrier's constructor and pay post messages back here, and handleMessage
 * initialises that carrier's SDK or calls its sendSms. Static helpers show the exit dialog, gather
 * device identifiers as JSON, read class path resources and cache the channel ID from mmiap.xml.
 */
package com.velmeno.people;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.umeng.social.CCUMSocialController;
import com.velmeno.pay.UPPay;
import com.velmeno.pay.sms.DXPay;
import com.velmeno.pay.sms.LTPay;
import com.velmeno.pay.sms.MMPay;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StarBug extends Cocos2dxActivity{
		
	//handle消息号
	public static final int MSG_EXIT = 1;
	/**
	 * MSG_PAY is posted by each carrier's pay, while the two INIT ids are posted only by the MMPay
	 * and DXPay constructors.
	 */
	public static final int MSG_PAY = 2;
	public static final int MSG_INIT_MM = 3;
	public static final int MSG_INIT_DX = 4;
	
	private static Handler handler;
	private static StarBug instance = null;

	static {
		// Loads the native library when the class is initialised, before any native method here
		// can be called.
		System.loadLibrary("hellocpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// instance and the handler must exist before UPPay.getInstance runs, because UPPay's
		// static activity field and each carrier constructor read StarBug.getInstance() and its
		// handler.
		instance = this;
		StarBug.STATIC_REF = this;

		// 创建本类的handle
		createHandler();

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		CCUMSocialController.initSocialSDK(instance, "com.umeng.social.share");
		
		// Builds the carrier singleton now, so SDK initialisation starts at launch rather than at
		// the first purchase.
		UPPay.getInstance();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// StarBug should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	public static StarBug getInstance() {
		return instance;
	}
	
	public static Context STATIC_REF = null;
	
	public static Context getContext() {
		return STATIC_REF;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		CCUMSocialController.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// 创建主线程消息处理器
	private void createHandler() {
		// A Handler built without a Looper binds to the calling thread, here the main thread
		// running onCreate, so all handled work runs there.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == MSG_EXIT) {
					// 主线程执行函数
					exitDialog();
				} else if (msg.what == MSG_PAY) {
					// Dispatches on the carrier class that getInstance chose at startup, so each cast
					// matches it even if the SIM reads differently now.
					if (UPPay.getInstance() instanceof MMPay) {
						MMPay mm = (MMPay) UPPay.getInstance();
						mm.sendSms();
					} else if (UPPay.getInstance() instanceof LTPay) {
						LTPay lt = (LTPay) UPPay.getInstance();
						lt.sendSms();
					} else if (UPPay.getInstance() instanceof DXPay) {
						DXPay dx = (DXPay) UPPay.getInstance();
						dx.sendSms();
					}
				} else if (msg.what == MSG_INIT_MM) {	
					// These casts hold because only the MMPay constructor posts MSG_INIT_MM and
					// only the DXPay constructor posts MSG_INIT_DX.
					MMPay mm = (MMPay) UPPay.getInstance();
					mm.initMM();
					
				} else if (msg.what == MSG_INIT_DX) {
					DXPay dx = (DXPay) UPPay.getInstance();
					dx.initDXSDK();
				}
			}
		};
		
	}
	

	public Handler getHandler() {
		return handler;
	}
	//退出对话框
	private void exitDialog() {
		// Any exception while building or showing the dialog is logged, and the dialog is then not
		// shown.
		try {
			AlertDialog.Builder bd = new AlertDialog.Builder(instance);
			bd.setTitle("开心弹弹乐").setMessage("是否退出游戏？");
			// 退出按钮
			bd.setPositiveButton("是",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					nativeExitGame();
					dialog.dismiss();
				}
			});
			// 取消按钮
			bd.setNegativeButton("否",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// 点击"否"按钮之后关闭对话框
									dialog.dismiss();
								}
							});

			// 显示
			bd.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Callable from any thread, since the dialog is built on the main thread via MSG_EXIT; handler
	 * stays null until onCreate has run.
	 */
	public static void dialogShow(){
		Message msg = new Message();
		msg.what = MSG_EXIT;
		handler.sendMessage(msg);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		handleOnWindowFocusChanged(hasFocus);
	}

	public native static void handleOnWindowFocusChanged(boolean hasFocus);

	public static String getDeviceInfo(Context context) {
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			// The MAC address is always stored under "mac", and it also becomes device_id when
			// getDeviceId returns null or empty.
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			// If the MAC is empty too, ANDROID_ID is used, so device_id falls back from device id
			// to MAC to ANDROID_ID.
			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(context
						.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getResFileContent(String fileName, Context context) {
		String ret = null;
		// The file is looked up as a class loader resource, and a missing resource makes the
		// method return null.
		InputStream is = context.getClass().getClassLoader()
				.getResourceAsStream(fileName);
		if (is != null) {
			StringBuilder sb = new StringBuilder();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			try {
				// Lines are joined without separators, so a file with lines "a" and "b" comes back
				// as "ab"; a read error returns null.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				br.close();
			} catch (IOException e) {
				return null;
			}
			ret = sb.toString();
		}
		return ret;
	}

	private static native void nativeExitGame();

	private static final String CHANNEL_FILE = "mmiap.xml";

	private static String channelID = null;

	public static String LoadChannelID(Context context) {
		// Only a non-null result is cached, so a missing file or a parse failure is retried on the
		// next call.
		if (channelID != null) {
			return channelID;
		}
		String channelStr = getResFileContent(CHANNEL_FILE, context);
		if (channelStr == null) {
			return null;
		}
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			byte[] data = channelStr.getBytes();
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			parser.setInput(bais, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					// The loop continues after a match, so when there are several channel tags the
					// last one's text wins.
					if ("channel".equals(tag)) {
						channelID = parser.nextText();
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse or read errors clear any partly set value before returning null.
			channelID = null;
			return null;
		} catch (IOException e) {
			channelID = null;
			return null;
		}

		return channelID;
	}

}
