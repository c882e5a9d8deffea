/*
 * Bridges native calls into carrier billing, and reports each outcome back to native code with the
 * saved code and layer type.
 */
package com.velmeno.pay;

public class StarBugPay {

	private static int payCode;
	private static int layerType;
	
	private static final UPPayListener payListener = new UPPayListener() {
		
		@Override
		public void paySuccessNotify() {
			nativePaySuccess(payCode,layerType);
		}
		@Override
		public void payFailNotify(int failCode) {
			nativePayFail(payCode,layerType);
		}
	};
	
	public static void buyProp(int payCode,int layerType){
		// These are stored statically because the shared listener reads them later, so a second
		// buyProp before the first result arrives overwrites both.
		StarBugPay.payCode = payCode;
		StarBugPay.layerType = layerType;

		UPPay.getInstance().setListener(payListener);
		UPPay.getInstance().pay(payCode);
	}
	
	private static native void nativePaySuccess(int payCode, int type);
	private static native void nativePayFail(int code, int type);

}
