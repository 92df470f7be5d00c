/*
 * A plain stand-in for the Umeng SDK's authorization store (OauthHelper).
 * It remembers the stand-in account of each platform in the app's preferences.
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {

	private static final String PREFS = "umeng_socialize_oauth";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return getUsid(context, platform) != null;
	}

	/** The uid of the authorized account of the platform, or null. */
	public static String getUsid(Context context, SHARE_MEDIA platform) {
		return prefs(context).getString(platform.name(), null);
	}

	/** Remembers the authorized account (used by UMSocialService.doOauthVerify). */
	public static void saveUsid(Context context, SHARE_MEDIA platform, String uid) {
		prefs(context).edit().putString(platform.name(), uid).commit();
	}

	/** Forgets the authorized account (used by UMSocialService.deleteOauth). */
	public static void remove(Context context, SHARE_MEDIA platform) {
		prefs(context).edit().remove(platform.name()).commit();
	}
}
