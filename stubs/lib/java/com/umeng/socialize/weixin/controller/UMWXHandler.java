/*
 * A plain stand-in for the Umeng SDK's WeChat sign-in handler (UMWXHandler).
 * Adding it to the SDK does nothing.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void addToSocialSDK() {
	}
}
