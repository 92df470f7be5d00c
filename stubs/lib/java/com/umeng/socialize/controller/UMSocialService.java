/*
 * A plain stand-in for the Umeng SDK's social sign-in service (UMSocialService).
 * It reaches no platform: doOauthVerify authorizes at once as a stand-in account of the
 * platform and remembers it, getPlatformInfo answers that account's nickname and image,
 * deleteOauth forgets it. Listeners are answered before the call returns.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.OauthHelper;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

	/** Status of a request that succeeded. */
	private static final int STATUS_OK = 200;

	private final SocializeEntity entity = new SocializeEntity();

	UMSocialService() {
	}

	private static String standInUid(SHARE_MEDIA platform) {
		return platform == SHARE_MEDIA.QQ ? "qq-standin-1" : "wx-standin-1";
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMAuthListener listener) {
		// onError and onCancel are never called here, unlike the real SDK, where a failed or
		// cancelled sign-in ends in one of them.
		listener.onStart(platform);
		String uid = standInUid(platform);
		OauthHelper.saveUsid(context, platform, uid);
		Bundle value = new Bundle();
		value.putString("uid", uid);
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMDataListener listener) {
		listener.onStart();
		Map<String, Object> info = new HashMap<String, Object>();
		// 系统自带的人物图标（PNG），充当头像
		String image = "drawable://" + android.R.drawable.ic_menu_myplaces;
		if (platform == SHARE_MEDIA.QQ) {
			info.put("screen_name", "QQ用户");
			info.put("profile_image_url", image);
		} else {
			info.put("nickname", "微信用户");
			info.put("headimgurl", image);
		}
		listener.onComplete(STATUS_OK, info);
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform,
			SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		OauthHelper.remove(context, platform);
		listener.onComplete(STATUS_OK, entity);
	}
}
