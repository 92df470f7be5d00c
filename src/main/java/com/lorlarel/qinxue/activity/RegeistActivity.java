/*
 * Runs the registration screen. It reads an email or mobile account, a password typed twice, a
 * nickname, a school and an identity chosen from a radio group. The fields are checked locally in
 * a fixed order, and only valid input is sent through BizUtils.regeistUser. A success reply stores
 * the returned user data, broadcasts a login, and replaces this screen with HomeActivity. Page
 * start and end are reported to the analytics agent in onResume and onPause.
 */
package com.lorlarel.qinxue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.lorlarel.qinxue.utils.StringUtils;
import com.lorlarel.qinxue.utils.ToastUtils;

/**
 * @ClassName: RegeistActivity.java
 * @Description: 注册
 */
public class RegeistActivity extends BaseActivity {
	/**
	 * These view fields stay null until ViewUtils.inject runs in onCreate and binds each one by
	 * its resource id.
	 */
	@ViewInject(R.id.actionbar_home)
	private ImageView actionHome;
	@ViewInject(R.id.actionbar_title)
	private TextView actionTitle;
	@ViewInject(R.id.actionbar_right)
	private TextView actionRight;

	@ViewInject(R.id.re_name)
	private EditText nameEt;
	@ViewInject(R.id.re_pwd)
	private EditText pwdEt;
	@ViewInject(R.id.re_pwd_sec)
	private EditText secPwdEt;
	@ViewInject(R.id.re_nick)
	private EditText nickEt;
	@ViewInject(R.id.re_school)
	private AutoCompleteTextView schoolEt;
	@ViewInject(R.id.re_identity_rg)
	private RadioGroup identityRg;
	@ViewInject(R.id.rb1)
	private RadioButton rb1;
	@ViewInject(R.id.rb2)
	private RadioButton rb2;
	@ViewInject(R.id.rb3)
	private RadioButton rb3;

	@ViewInject(R.id.re_tv)
	private TextView sureTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.getInstance().addActivity(this);
		setContentView(R.layout.activity_regeist);
		// Injection has to follow setContentView because it looks the ids up in the inflated
		// layout. Any use of the fields before this line would hit null.
		ViewUtils.inject(this);

		actionTitle.setText("注册");
		initSchoolAutoComplete(schoolEt);
	}

	/**
	 * All three ids are bound here, but only home (close) and re_tv (submit) have branches. The
	 * right action-bar view falls to default and does nothing.
	 */
	@OnClick({ R.id.actionbar_home, R.id.re_tv, R.id.actionbar_right })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_home:
			finish();
			break;
		case R.id.re_tv:
			regeist();
			break;
		default:
			break;
		}
	}

	// 注册
	private void regeist() {
		final String name = nameEt.getText().toString();
		final String pwd = pwdEt.getText().toString();
		final String secPwd = secPwdEt.getText().toString();
		final String nick = nickEt.getText().toString();
		final String school = schoolEt.getText().toString();

		// When no radio button is checked, getCheckedRadioButtonId returns -1 and identity stays
		// empty, so check rejects it. The value sent is the button's visible label, not its id.
		String identity = "";
		int checkId = identityRg.getCheckedRadioButtonId();
		switch (checkId) {
		case R.id.rb1:
			identity = rb1.getText().toString();
			break;
		case R.id.rb2:
			identity = rb2.getText().toString();
			break;
		case R.id.rb3:
			identity = rb3.getText().toString();
			break;
		default:
			break;
		}

		if (check(name, pwd, secPwd, nick, school, identity)) {
			// 去注册
			BizUtils.regeistUser(name, pwd, nick, school, identity,
					new NetCallBack<String>() {

						@Override
						public void onStart() {
							// Submit is disabled while the request is in flight so a second tap
							// cannot send a duplicate registration. Both onSuccess and onFailure
							// enable it again.
							sureTv.setEnabled(false);
							showLoadingDialog();
							super.onStart();
						}

						@Override
						public void onSuccess(String t) {
							sureTv.setEnabled(true);
							dismissLoadingDialog();
							LogUtils.e(t);
							BaseEntity baseEntity = GsonUtils.getInstance()
									.fromJson(t, BaseEntity.class);
							// Only code "0" counts as success; the data string is then stored
							// Base64-encoded as the current user, a login_success broadcast is
							// sent and the page is left for home. A refusal keeps the user here.
							if (baseEntity != null
									&& baseEntity.getCode().equals("0")) {
								ToastUtils.showMsg("注册成功");
								XD_Users user = GsonUtils.getInstance1()
										.fromJson(baseEntity.getData(),
												XD_Users.class);
								MsApplication.setUser(Base64.encodeToString(
										baseEntity.getData().getBytes(), Base64.DEFAULT));
								Intent intent = new Intent();
								intent.setAction("com.lorlarel.qinxue.action.login_success");
								sendBroadcast(intent);
								goHome();
							} else if (baseEntity != null) {
								ToastUtils.showMsg(baseEntity.getMessage());
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							sureTv.setEnabled(true);
							dismissLoadingDialog();
							// A network failure is only logged, and no toast is shown.
							LogUtils.e(msg);
						}
					});

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// These calls are paired with onPageEnd and onPause below so each visit to this page is
		// timed.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	private void goHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		// Finishing here means Back from home does not return to the registration form.
		finish();
	}

	/**
	 * Validation stops at the first failing field and marks only that one, then returns false. For
	 * example, name "abc" fails both the email and mobile patterns, so only the format error shows
	 * and the password is never looked at. True is returned only when every field passes.
	 */
	private boolean check(String name, String pwd, String secPwd, String nick,
			String school, String identity) {
		if (TextUtils.isEmpty(name)) {
			nameEt.setError("邮箱或手机号不能为空");
		} else if (StringUtils.regex(StringUtils.EMAIL_REGEX, name)
				|| StringUtils.regex(StringUtils.MOBILE_REGEX, name)) {
			if (TextUtils.isEmpty(pwd)) {
				pwdEt.setError("密码不能为空");
			} else if (pwd.length() < 6) {
				pwdEt.setError("密码长度至少为6位");
			} else if (secPwd.equals(pwd)) {
				if (TextUtils.isEmpty(nick)) {
					nickEt.setError("昵称不能为空");
				} else if (TextUtils.isEmpty(school)) {
					schoolEt.setError("学校不能为空");
				} else if (TextUtils.isEmpty(identity)) {
					ToastUtils.showMsg("身份不能为空");
				} else {
					return true;
				}
			} else {
				secPwdEt.setError("两次输入密码不一致");
			}
		} else {
			nameEt.setError("邮箱或手机号格式不正确");
		}
		return false;
	}

}
