/*
 * A plain stand-in for the Umeng SDK's QQ sign-in handler (UMQQSsoHandler).
 * Adding it to the SDK does nothing.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
