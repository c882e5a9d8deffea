/*
 * Payment outcome callbacks; DXPay, LTPay and MMPay report every failure or cancel as
 * FAIL_NOT_THIS_CODE.
 */
package com.velmeno.pay;

public interface UPPayListener {
	
	public static final int NONE = -1;
	
	public static final int FAIL_NOT_THIS_CODE = 0;
	public static final int FAIL_NET_ERROR = 1;
	public static final int FAIL_CANCEL = 2;
	public static final int FAIL_NOT_INSTALL = 3;
	
	public void paySuccessNotify();
	
	public void payFailNotify(int failCode);
}
