/*
 * Splash screen that turns on push messaging, then picks the next screen from the stored first-run
 * flag. On a first run it waits two seconds and opens GuideActivity with device information.
 * Otherwise it checks the saved user through BizUtils and stores any returned user data in
 * MsApplication as Base64. It then opens HomeActivity two seconds after the reply. Each delayed
 * launch is skipped when the activity is already finishing.
 */
package com.lorlarel.qinxue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.ActivityUtils;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.PreferenceUtils;

public class LoadingActivity extends BaseActivity {
	@ViewInject(R.id.loadingImg) private ImageView loadingImg;
	@ViewInject(R.id.loadingTv) private TextView loadingTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.getInstance().addActivity(this);
		ActivityUtils.setFullScreen(this);
		setContentView(R.layout.activity_loading);
		
		// Automatic activity timing is turned off, so page time is recorded by the onPageStart and
		// onPageEnd calls in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
		
		//友盟消息推送
		PushAgent mPushAgent = PushAgent.getInstance(LoadingActivity.this);
		mPushAgent.enable();
		
		UmengRegistrar.getRegistrationId(LoadingActivity.this);
		
		ViewUtils.inject(this);
		
		checkFirstUse();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}
	  
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);

	}
	
	private void checkFirstUse() {
		Boolean ret = PreferenceUtils.getInstance(this).getBoolean("isFirst");
		
		if(ret) {
			//用于引导页
			final String info = ActivityUtils.getDeviceInfo(this);
			LogUtils.e(info);

			new Handler().postDelayed(new Runnable() {
				public void run() {
					// If the user left the splash during the delay, no new screen is started.
					if(isFinishing()) {
						return;
					}
					Intent intent = new Intent(LoadingActivity.this, GuideActivity.class).
							putExtra("info", info);
					startActivity(intent);
					finish();
				}
			}, 2000);
		}else {
			BizUtils.checkSavedUserInfo(new NetCallBack<String>() {
				public void onSuccess(String result) {
					LogUtils.e(result);
					BaseEntity baseEntity = GsonUtils.getInstance().fromJson(result, BaseEntity.class);
					// Only code "0" stores a user; other replies and parse failures still reach
					// goHome.
					if(baseEntity != null && baseEntity.getCode().equals("0")) {
						XD_Users user = GsonUtils.getInstance1().fromJson(baseEntity.getData(), XD_Users.class);
						String base64UserInfo = Base64.encodeToString(baseEntity.getData().getBytes(), Base64.DEFAULT);
						MsApplication.setUser(base64UserInfo);
					}
					
					goHome();
				};
				public void onFailure(HttpException e, String s) {
					// A failed check still leads home, just without a stored user.
					goHome();
				};
			});
		}
	}
	
	private void goHome() {
		// The two-second wait starts after the reply arrives, so the splash lasts for the request
		// time plus two seconds.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if(isFinishing()) {
					return;
				}
				Intent intent = new Intent(LoadingActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			}
		}, 2000);
	}
}
