/*
 * A plain stand-in for the Alipay SDK's PayTask. It takes no money and reaches no server:
 * pay() answers unpaid (resultStatus 6001). Only a test's own call to answerPaidForTest(true)
 * makes it answer paid (9000); nothing in the app calls that method.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean answerPaid = false;

	/**
	 * The activity is ignored here; the Alipay SDK uses it to open its pay screen.
	 */
	public PayTask(Activity activity) {
	}

	/** For tests only: makes pay() answer paid (true) or unpaid (false, the default). */
	public static void answerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	/**
	 * Pays the order. Returns resultStatus={…};memo={…};result={…}.
	 */
	public String pay(String orderInfo) {
		if (answerPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
