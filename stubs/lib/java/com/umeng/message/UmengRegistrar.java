/*
 * A plain stand-in for the Umeng SDK's push registrar (UmengRegistrar).
 * The device is never registered, so the registration id is empty.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return "";
	}
}
