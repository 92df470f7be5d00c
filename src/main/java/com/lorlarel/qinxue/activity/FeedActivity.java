/*
 * Lets the logged-in user send a text feedback message. A tap on the send view reads the input,
 * rejects empty text with a toast, and otherwise posts it through BizUtils.sendFeedBack with the
 * user's ID. When the server answers with code "0", the input is cleared; any other code shows the
 * server's message. A loading dialog covers the request and is dismissed on both success and
 * failure.
 */
package com.lorlarel.qinxue.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.ActivityUtils;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.ToastUtils;

/**
 * 意见反馈
 */
public class FeedActivity extends BaseActivity {

	@ViewInject(R.id.actionbar_title)
	private TextView actionTitle;
	@ViewInject(R.id.actionbar_home)
	private ImageView actionHome;
	@ViewInject(R.id.feed_et)
	private TextView feedEt;
	@ViewInject(R.id.feed_tv)
	private TextView feedTv;
	private XD_Users user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.getInstance().addActivity(this);
		setContentView(R.layout.activity_feed);
		ViewUtils.inject(this);
		actionTitle.setText("意见反馈");
		// The user is read once here, so a user who logs in while this screen is open is not
		// picked up, and with no user sendFeed does nothing.
		user = MsApplication.getLoginUser();
	}

	@OnClick({ R.id.actionbar_home, R.id.feed_tv })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home:
			finish();
			break;
		case R.id.feed_tv:
			String feed = feedEt.getText().toString();
			// TextUtils.isEmpty rejects null and "", but text made only of spaces still passes and
			// is sent.
			if (!TextUtils.isEmpty(feed)) {
				sendFeed(feed);
			} else {
				ToastUtils.showMsg("内容不能为空");
			}
			break;
		default:
			break;
		}
	}

	private void sendFeed(String feed) {
		if (null != user) {
			BizUtils.sendFeedBack(user.getF_UserID(), feed,
					new NetCallBack<String>() {

						@Override
						public void onStart() {
							showLoadingDialog();
							super.onStart();
						}

						@Override
						public void onSuccess(String result) {
							dismissLoadingDialog();
							LogUtils.e(result);
							Gson gson = GsonUtils.getInstance1();
							BaseEntity baseEntity = gson.fromJson(result,
									BaseEntity.class);
							// Code "0" means the feedback was accepted; clearing the text and
							// focus stops the same message from being sent twice by accident.
							if (baseEntity.getCode().equals("0")) {
								ToastUtils.showMsg("发送成功！");
								feedEt.setText("");
								feedEt.clearFocus();
							} else {
								// The server's message is appended so the toast explains why the
								// send was refused.
								ToastUtils.showMsg("发送失败！"
										+ baseEntity.getMessage());
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A network failure only closes the dialog and logs the message, so
							// the typed text stays in place for another try.
							dismissLoadingDialog();
							LogUtils.e(msg);
						}
					});
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause, so each visit is recorded under the
		// class's simple name.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

}
