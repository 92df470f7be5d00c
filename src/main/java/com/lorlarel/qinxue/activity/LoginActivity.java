/*
 * Handles sign-in three ways: an email or mobile number with a password, or a QQ or WeChat account
 * through the Umeng social SDK. Password login checks the fields in check, then sends both values
 * Base64-encoded through BizUtils.loginUser. Social login first reuses an existing platform
 * authorization and looks the account up by the platform uid. On a miss it authorizes again and
 * looks the uid up once more. If that also misses, it fetches the platform profile and hands uid,
 * nickname and avatar to OtherUserInfoActivity. Every successful sign-in stores Base64 credentials
 * in preferences, sets the user on MsApplication, broadcasts the login-success action and
 * finishes.
 */
package com.lorlarel.qinxue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.message.Log;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.ActivityUtils;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.PreferenceUtils;
import com.lorlarel.qinxue.utils.StringUtils;
import com.lorlarel.qinxue.utils.ToastUtils;

import java.util.Map;

public class LoginActivity extends BaseActivity {

	/**
	 * Umeng social service obtained under the "com.umeng.login" descriptor; doAuth and getAuthInfo
	 * both go through this one instance.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	@ViewInject(R.id.actionbar_home)
	private ImageView actionHome;

	@ViewInject(R.id.actionbar_title)
	private TextView actionTitle;
	@ViewInject(R.id.actionbar_right)
	private TextView actionRight;
	@ViewInject(R.id.login_name_et)
	private EditText nameEt;
	@ViewInject(R.id.login_pwd_et)
	private EditText pwdEt;
	@ViewInject(R.id.login_login_tv)
	private TextView loginTv;
	@ViewInject(R.id.login_to_regeist)
	private TextView regeistTv;
	@ViewInject(R.id.qq_login)
	private ImageButton qqLogin;
	@ViewInject(R.id.wx_login)
	private ImageButton wx_login;

	@ViewInject(R.id.goHome)
	private TextView goHome;
	
	/* (non-Javadoc)
	 * @see com.lorlarel.qinxue.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.LOG = true;
		ActivityUtils.getInstance().addActivity(this);
		setContentView(R.layout.activity_login);
		// The @ViewInject fields are filled from the layout set just before, so injection must
		// come after setContentView and before any field such as actionTitle is touched.
		ViewUtils.inject(this);
		actionTitle.setText("登录");

	}

	/**
	 * One handler serves every clickable view; both the home icon and the goHome text only close
	 * this screen, and actionbar_right has no case of its own, so it falls to default and does
	 * nothing.
	 */
	@OnClick({ R.id.actionbar_home, R.id.actionbar_right, R.id.login_login_tv,
			R.id.login_to_regeist,R.id.goHome ,R.id.qq_login,R.id.wx_login})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home:
			finish();
			break;
		case R.id.login_login_tv:
			login();
			break;
		case R.id.login_to_regeist:
			Intent intent1 = new Intent(LoginActivity.this,
					RegeistActivity.class);
			startActivity(intent1);
			break;
		case R.id.qq_login:
			loginQQ();
			break;
			
		case R.id.wx_login:
			loginWX();
			break;

		case R.id.goHome:
			finish();
			break;
		default:
			break;
		}
	}

	private void loginWX() {
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		// The WeChat handler is added to the social SDK on every tap, ahead of the authorization
		// check and the calls in getUserInfo that use the platform.
		wxHandler.addToSocialSDK();
		
		boolean isOauth = OauthHelper.isAuthenticated(LoginActivity.this,
				SHARE_MEDIA.WEIXIN);
		// 获取用户的资料
		getUserInfo(isOauth, SHARE_MEDIA.WEIXIN);
		
	}

	/*
	 * 获取QQ的用户id
	 */
	private void loginQQ() {
		String qqAppID = "YOUR_QQ_APP_ID";
		String qqAppKey = "YOUR_QQ_APP_KEY";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qqAppID,
				qqAppKey);
		qqSsoHandler.addToSocialSDK();
		
		boolean isOauth = OauthHelper.isAuthenticated(LoginActivity.this,
				SHARE_MEDIA.QQ);
		// 获取用户的资料
		getUserInfo(isOauth, SHARE_MEDIA.QQ);
		
	}

	/**
	 * With an existing authorization, the uid saved by the SDK goes to BizUtils.getUserByUID; any
	 * non-"0" code, unparsable reply or network failure falls back to doAuth for a full OAuth
	 * round. Without authorization it goes to doAuth directly.
	 */
	private void getUserInfo(boolean isOauth, SHARE_MEDIA shareMedia) {
		if (isOauth) {
			// 已授权，获取uid，获取用户信息，进行登录
			String uid = OauthHelper.getUsid(LoginActivity.this, shareMedia);
			LogUtils.e(uid);
			BizUtils.getUserByUID(uid, new NetCallBack<String>() {
				public void onStart() {
					showLoadingDialog();
					super.onStart();
				}

				@Override
				public void onSuccess(String result) {
					// The buttons are re-enabled here even though this callback's onStart does not
					// disable them; only the password login path turns them off.
					loginTv.setEnabled(true);
					regeistTv.setEnabled(true);
					dismissLoadingDialog();
					BaseEntity baseEntity = GsonUtils.getInstance().fromJson(
							result, BaseEntity.class);
					// A null entity or any code other than "0" is treated as no matching account,
					// so the user is sent through OAuth instead of being shown an error.
					if (baseEntity == null || !baseEntity.getCode().equals("0")) {
						doAuth(shareMedia);
						return;
					}
					LogUtils.e(result);
					XD_Users user = GsonUtils.getInstance1().fromJson(
							baseEntity.getData(), XD_Users.class);
					// 记住用户的用户名和密码
					String userName = "";
					// The saved user name prefers the mobile number, then the email; with neither
					// set it stays the empty string, which is still encoded and stored.
					if (!TextUtils.isEmpty(user.getF_MobileNum())) {
						userName = user.getF_MobileNum();
					} else if (!TextUtils.isEmpty(user.getF_Email())) {
						userName = user.getF_Email();
					}
					String userPwd = "123456";
					PreferenceUtils
							.getInstance(LoginActivity.this)
							.putString("userName",
									StringUtils.encodeByBase64(userName))
							.putString("userPwd",
									StringUtils.encodeByBase64(userPwd))
							.commit();
					// The raw JSON of the data field is Base64-encoded before it goes to
					// MsApplication.setUser, the same form stored by the other two success paths.
					MsApplication.setUser(Base64.encodeToString(baseEntity
							.getData().getBytes(), Base64.DEFAULT));

					Intent intent = new Intent();
					intent.setAction("com.lorlarel.qinxue.action.login_success");
					sendBroadcast(intent);
					finish();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismissLoadingDialog();
					LogUtils.e(msg);
					doAuth(shareMedia);
				}
			});
		} else {
			// 尚未授权，先进行授权
			doAuth(shareMedia);
		}
	}

	/**
	 * 
	 * 授权
	 * 
	 */
	private void doAuth(final SHARE_MEDIA shareMedia) {
		// 授权
		mController.doOauthVerify(LoginActivity.this, shareMedia,
				new SocializeListeners.UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA platform) {

					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA media) {
						ToastUtils.showMsg("授权错误");
					}

					// After OAuth succeeds, the uid from the result bundle is looked up once more;
					// success repeats the credential-saving steps of getUserInfo, while a miss or
					// network failure moves on to getAuthInfo rather than looping back to doAuth.
					@Override
					public void onComplete(Bundle value, SHARE_MEDIA media) {
						String uid = value.getString("uid");
						LogUtils.e(uid);
						BizUtils.getUserByUID(uid, new NetCallBack<String>() {
							public void onStart() {
								showLoadingDialog();
								super.onStart();
							}

							@Override
							public void onSuccess(String result) {
								loginTv.setEnabled(true);
								regeistTv.setEnabled(true);
								dismissLoadingDialog();
								BaseEntity baseEntity = GsonUtils.getInstance()
										.fromJson(result, BaseEntity.class);
								if (baseEntity == null
										|| !baseEntity.getCode().equals("0")) {
									getAuthInfo(shareMedia, uid);
									return;
								}
								LogUtils.e(result);
								XD_Users user = GsonUtils.getInstance1()
										.fromJson(baseEntity.getData(),
												XD_Users.class);
								// 记住用户的用户名和密码
								String userName = "";
								if (!TextUtils.isEmpty(user.getF_MobileNum())) {
									userName = user.getF_MobileNum();
								} else if (!TextUtils.isEmpty(user.getF_Email())) {
									userName = user.getF_Email();
								}
								String userPwd = "123456";
								PreferenceUtils
										.getInstance(LoginActivity.this)
										.putString(
												"userName",
												StringUtils
														.encodeByBase64(userName))
										.putString(
												"userPwd",
												StringUtils
														.encodeByBase64(userPwd))
										.commit();
								MsApplication.setUser(Base64.encodeToString(
										baseEntity.getData().getBytes(),
										Base64.DEFAULT));

								Intent intent = new Intent();
								intent.setAction("com.lorlarel.qinxue.action.login_success");
								sendBroadcast(intent);
								finish();
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								dismissLoadingDialog();
								LogUtils.e(msg);
								getAuthInfo(shareMedia, uid);
							}
						});

					}

					@Override
					public void onCancel(SHARE_MEDIA media) {
						Toast.makeText(LoginActivity.this, "授权取消",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 获取授权平台的用户信息
	 * 
	 * @param shareMedia
	 * @param uid
	 */
	private void getAuthInfo(final SHARE_MEDIA shareMedia, final String uid) {
		// Fetches the platform profile for a uid that has no account here. On status 200 with a
		// non-null map it opens OtherUserInfoActivity with uid, nickname and avatar URL, then
		// closes this screen; any other status is only logged.
		mController.getPlatformInfo(LoginActivity.this, shareMedia,
				new SocializeListeners.UMDataListener() {

					@Override
					public void onStart() {
						showLoadingDialog();
					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						dismissLoadingDialog();
						if (status == 200 && info != null) {
							Intent intent = new Intent(LoginActivity.this,
									OtherUserInfoActivity.class);
							String nickName = "";
							String personImg = "";
							// The two platforms report the same data under different keys; any
							// other platform leaves both values as empty strings, which are still
							// passed on.
							switch (shareMedia) {
							case QQ:
								nickName = info.get("screen_name").toString();
								personImg = info.get("profile_image_url")
										.toString();
								break;
							case WEIXIN:
								nickName = info.get("nickname").toString();
								personImg = info.get("headimgurl").toString();
								break;

							default:
								break;
							}
							intent.putExtra("uid", uid);
							intent.putExtra("nickName", nickName);
							intent.putExtra("personImg", personImg);
							startActivity(intent);
							finish();
						} else {
							LogUtils.e("发生错误：" + status);
						}
					}
				});
	}

	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Page analytics are keyed by the simple class name; onPause ends the same page name, so
		// the two calls must stay paired.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	/**
	 * 登录
	 */
	private void login() {
		final String userName = nameEt.getText().toString();
		final String userPwd = pwdEt.getText().toString();
		// check sets the error on the offending field itself, so an invalid form just returns with
		// no request sent.
		if (!check(userName, userPwd)) {
			return;
		}
		// The preferences written on success apply the same Base64 encoding to the raw input, so
		// the stored form matches what was sent here.
		BizUtils.loginUser(StringUtils.encodeByBase64(userName),
				StringUtils.encodeByBase64(userPwd), new NetCallBack<String>() {

					@Override
					public void onStart() {
						LoginActivity.this.showLoadingDialog();
						// Both buttons stay disabled while the request runs, so a second tap
						// cannot start another login or open registration; both outcomes below
						// re-enable them.
						loginTv.setEnabled(false);
						regeistTv.setEnabled(false);
						super.onStart();
					}

					@Override
					public void onSuccess(String responseInfo) {
						loginTv.setEnabled(true);
						regeistTv.setEnabled(true);
						LoginActivity.this.dismissLoadingDialog();
						BaseEntity baseEntity = GsonUtils.getInstance()
								.fromJson(responseInfo, BaseEntity.class);
						// A rejected request with a parsed body shows the server's message; an
						// unparsable body returns silently with the form left as it was.
						if (baseEntity == null
								|| !baseEntity.getCode().equals("0")) {
							if (baseEntity != null) {
								ToastUtils.showMsg(baseEntity.getMessage());
							}
							return;
						}
						// The parsed user is used only for the log line at the end; what the
						// session keeps is the raw data string given to MsApplication.setUser.
						final XD_Users user = GsonUtils.getInstance1()
								.fromJson(baseEntity.getData(), XD_Users.class);
						// 记住用户的用户名和密码
						PreferenceUtils
								.getInstance(LoginActivity.this)
								.putString("userName",
										StringUtils.encodeByBase64(userName))
								.putString("userPwd",
										StringUtils.encodeByBase64(userPwd))
								.commit();
						MsApplication.setUser(Base64.encodeToString(
								baseEntity.getData().getBytes(),
								Base64.DEFAULT));

						Intent intent = new Intent();
						intent.setAction("com.lorlarel.qinxue.action.login_success");
						sendBroadcast(intent);
						finish();
						LogUtils.i(user.toString());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						loginTv.setEnabled(true);
						regeistTv.setEnabled(true);
						LoginActivity.this.dismissLoadingDialog();
						LogUtils.e(msg);
						ToastUtils.showMsg("登录失败，请稍候再试");
					}
				});

	}

	/**
	 * 跳转到主页
	 */
	private void goHome() {
		// Opens HomeActivity and finishes this one so back navigation from home does not land on
		// the login form.
		Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 登录检查
	 * 
	 * @param userName
	 * @param userPwd
	 * @return
	 */
	private boolean check(String userName, String userPwd) {
		// Only the first failure is reported, in this order: empty name, empty password, a name
		// matching neither the email nor the mobile pattern, a password under six characters. For
		// example, name "abc" with password "12345678" fails on format, while a name matching
		// either pattern with password "12345" fails on length.
		if (TextUtils.isEmpty(userName)) {
			nameEt.setError("邮箱或手机号不能为空");
			return false;
		} else if (TextUtils.isEmpty(userPwd)) {
			pwdEt.setError("密码不能为空");
			return false;
		} else if (!StringUtils.regex(StringUtils.EMAIL_REGEX, userName)
				&& !StringUtils.regex(StringUtils.MOBILE_REGEX, userName)) {
			nameEt.setError("邮箱或手机号格式不正确");
			return false;
		} else if (userPwd.length() < 6) {
			pwdEt.setError("密码长度至少6位");
			return false;
		}
		return true;
	}

}
