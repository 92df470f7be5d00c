/*
 * Runs the personal center screen. Each time the screen becomes visible it reloads the logged-in
 * user from MsApplication and shows the avatar, name, school and grade. It also fetches the most
 * recent watch record through BizUtils.getFavSummarys and shows its title, time and image. Row
 * clicks open profile editing, watch records, favorites, feedback or password change, handing the
 * current user over as an extra where needed. A clear-cache row deletes the image disk cache on a
 * background task.
 */
package com.lorlarel.qinxue.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.FavSummary;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.ActivityUtils;
import com.lorlarel.qinxue.utils.DateUtils;
import com.lorlarel.qinxue.utils.FileUtils;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * @ClassName: UserCenterActivity.java
 * @Description: 个人中心
 */
public class UserCenterActivity extends BaseActivity {
	/**
	 * Set to the latest created instance in onCreate so other code can reach this screen. Nothing
	 * here ever clears it.
	 */
	public static UserCenterActivity instance;
	@ViewInject(R.id.actionbar_home)
	private ImageView actionHome;
	@ViewInject(R.id.actionbar_title)
	private TextView actionTitle;
	@ViewInject(R.id.actionbar_right)
	private TextView actionRight;

	@ViewInject(R.id.user_center_img)
	private ImageView uc_img;
	@ViewInject(R.id.user_center_name)
	private TextView uc_name;
	@ViewInject(R.id.user_center_school)
	private TextView uc_school;
	@ViewInject(R.id.user_center_grade)
	private TextView uc_grade;

	@ViewInject(R.id.recoderRl)
	private RelativeLayout recoderRl;
	@ViewInject(R.id.img1)
	private ImageView recordIv;
	@ViewInject(R.id.tv2)
	private TextView recordTitle;
	@ViewInject(R.id.tv3)
	private TextView recordTime;
	@ViewInject(R.id.favRl)
	private RelativeLayout favRl;
	@ViewInject(R.id.feedRl)
	private RelativeLayout feedRl;
	@ViewInject(R.id.changPwdRl)
	private RelativeLayout changPwdRl;
	@ViewInject(R.id.clearCache)
	private RelativeLayout clearCacheRl;

	@ViewInject(R.id.msgRl)
	private RelativeLayout msgRl;

	/**
	 * The logged-in user, read in onCreate and read again in every onStart. initData and the click
	 * handlers depend on it.
	 */
	private XD_Users user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		ActivityUtils.getInstance().addActivity(this);
		setContentView(R.layout.activity_user_center);
		ViewUtils.inject(this);

		actionTitle.setText("个人中心");
		actionRight.setBackgroundResource(R.drawable.user_center_setting);
		user = MsApplication.getLoginUser();
	}

	@Override
	protected void onStart() {
		// Re-reading before initData makes changes from UserInfoActivity or another login show up
		// when the user comes back here. The data is reloaded from the network on every start.
		user = MsApplication.getLoginUser();
		initData();
		super.onStart();
	}

	private void initData() {
		// The options map an empty URL, a loading state and a failure to the default avatar. That
		// covers the empty string getUserImgUrl returns when user is null.
		ImageLoader.getInstance().displayImage(getUserImgUrl(), uc_img,
				new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.user_img_default)
						.showImageForEmptyUri(R.drawable.user_img_default)
						.showImageOnFail(R.drawable.user_img_default)
						.cacheInMemory(true).cacheOnDisk(true)
						.considerExifParams(true).build());
		// These getters are called on user directly, so this screen expects a logged-in user to
		// exist whenever it starts.
		uc_name.setText(user.getF_AntionName());
		uc_school.setText(user.getF_School());
		uc_grade.setText(user.getF_Grade());
		// 观看记录
		initRecord();
	}

	private void initRecord() {
		final String userId = user.getF_UserID();
		// The numeric arguments are passed through unchanged. Whatever the list holds, only its
		// first element is displayed.
		BizUtils.getFavSummarys(1, 1, userId, 2, new NetCallBack<String>() {
			@Override
			public void onStart() {
				showLoadingDialog();
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				dismissLoadingDialog();
				LogUtils.e(t);
				Gson gson = GsonUtils.getInstance1();
				BaseEntity base = gson.fromJson(t, BaseEntity.class);
				// Any code other than "0" leaves the record row as it was laid out, with no
				// message.
				if (base.getCode().equals("0")) {
					List<FavSummary> summarys = gson.fromJson(base.getData(),
							new TypeToken<List<FavSummary>>() {
							}.getType());
					// An empty or null list also leaves the row untouched. Old values stay visible
					// if a later load returns nothing.
					if (summarys != null && summarys.size() > 0) {
						FavSummary summary = summarys.get(0);
						recordTitle.setText(summary.getF_SummaryTitle());
						recordTime.setText(DateUtils.getTimeFormatText(summary
								.getLastWatch()));
						// The summary's stored image name is appended to the fixed summary-image
						// base path to form the URL.
						String imgUrl = "http://img.learning.example/UploadFile/SummaryImages/"
								+ summary.getF_SummaryDefaltImage();
						ImageLoader.getInstance().displayImage(imgUrl,
								recordIv, new DisplayImageOptions.Builder()
										.showImageOnLoading(
												R.drawable.summary_image_default)
										.showImageForEmptyUri(
												R.drawable.summary_image_default)
										.showImageOnFail(
												R.drawable.summary_image_default)
										.cacheInMemory(true).cacheOnDisk(true)
										.considerExifParams(true).build());
					}
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();
			}
		});
	}

	private String getUserImgUrl() {
		String imgUrl = "";
		if (user != null) {
			imgUrl = user.getF_PersonImage();
			if (!imgUrl.startsWith("http://")) {
				imgUrl = "http://img.learning.example/UploadFile/PersonImages/"
						+ user.getF_PersonImage();
			}
		}
		return imgUrl;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	/**
	 * msgRl is registered here but has no case of its own, so a tap on it only logs "No selected".
	 */
	@OnClick({ R.id.actionbar_home, R.id.actionbar_right, R.id.userInfoRl,
			R.id.recoderRl, R.id.favRl, R.id.feedRl, R.id.changPwdRl,
			R.id.clearCache, R.id.msgRl })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_home:
			finish();
			break;
		// The action-bar settings button falls through to the profile branch, so both open
		// UserInfoActivity.
		case R.id.actionbar_right:
		case R.id.userInfoRl:// 编辑资料
			Intent iuser = new Intent(this, UserInfoActivity.class);
			// Passing the whole user object as an extra means XD_Users must be Serializable or
			// Parcelable for this putExtra overload to compile.
			iuser.putExtra("user", user);
			startActivity(iuser);
			break;
		case R.id.recoderRl:// 观看记录
			Intent ir = new Intent(this, RecoderActivity.class);
			ir.putExtra("user", user);
			startActivity(ir);
			break;
		case R.id.favRl:// 我的收藏
			Intent iFav = new Intent(this, FavActivity.class);
			iFav.putExtra("user", user);
			startActivity(iFav);
			break;
		case R.id.feedRl:// 意见反馈
			Intent iFeed = new Intent(this, FeedActivity.class);
			startActivity(iFeed);
			break;
		case R.id.changPwdRl:// 修改密码
			Intent ic = new Intent(this, ModifyPwdActivity.class);
			startActivity(ic);
			break;
		case R.id.clearCache:// 清除缓存
			clearCache();
			break;
		default:
			LogUtils.e("No selected");
			break;
		}
	}

	/**
	 * The files are deleted in doInBackground, off the UI thread. The outcome is reported back as
	 * a toast in onPostExecute, which runs on the UI thread.
	 */
	private void clearCache() {
		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				boolean flag = false;
				String diskCachePath = FileUtils.getDiskCachePath();
				File file = new File(diskCachePath);
				if (file.exists()) {
					if (file.isDirectory()) {
						// Only the directory's direct children are deleted, and each delete's
						// return value is ignored. A subdirectory that still holds files stays in
						// place.
						for (File child : file.listFiles()) {
							child.delete();
						}
					}
					// The flag becomes true as soon as the cache path exists, whether or not any
					// delete succeeded. A missing path gives the failure toast.
					flag = true;
				}
				return flag;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (result) {
					ToastUtils.showMsg("清除图片缓存成功！");
				} else {
					ToastUtils.showMsg("清除图片缓存失败！请稍后再试");
				}
			}
		};
		task.execute();
	}

}
