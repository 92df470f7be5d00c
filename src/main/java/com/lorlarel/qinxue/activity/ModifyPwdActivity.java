/*
 * Lets the logged-in user change the password. onCreate reads the user from MsApplication; a tap
 * on the confirm text validates the three fields in check and, only when a user is present, calls
 * modifyPwd. That sends the user id with the old and new passwords as typed through
 * BizUtils.modifyUserPwd. On a "0" code the fields are cleared and the new password replaces the
 * stored "userPwd" preference in Base64, in step with what LoginActivity saved.
 */
package com.lorlarel.qinxue.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.lorlarel.qinxue.utils.PreferenceUtils;
import com.lorlarel.qinxue.utils.StringUtils;
import com.lorlarel.qinxue.utils.ToastUtils;

public class ModifyPwdActivity extends BaseActivity {

	@ViewInject(R.id.actionbar_home)
	private ImageView actionHome;

	@ViewInject(R.id.actionbar_title)
	private TextView actionTitle;
	@ViewInject(R.id.oldpwd)
	private EditText oldPwdEt;
	@ViewInject(R.id.newpwd1)
	private EditText newPwdEt;
	@ViewInject(R.id.newpwd2)
	private EditText secPwdEt;
	@ViewInject(R.id.suretv)
	private TextView sureTv;

	/**
	 * Read once in onCreate; if it is null, a confirm tap does nothing even after validation
	 * passes.
	 */
	private XD_Users user;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorlarel.qinxue.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.getInstance().addActivity(this);
		setContentView(R.layout.activity_modify_pwd);
		ViewUtils.inject(this);
		actionTitle.setText("修改密码");
		user = MsApplication.getLoginUser();
	}

	@OnClick({ R.id.actionbar_home , R.id.suretv})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home:
			finish();
			break;
		case R.id.suretv:
			String oldPwd = oldPwdEt.getText().toString();
			String newPwd1 = newPwdEt.getText().toString();
			String newPwd2 = secPwdEt.getText().toString();
			if(!check(oldPwd, newPwd1, newPwd2)){
				return;
			}
			// With no logged-in user the request is skipped silently, with no message shown.
			if(user == null){
				return;
			}
			modifyPwd(oldPwd,newPwd1);
			
			break;
		default:
			break;
		}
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
	
	/**
	 * Only the first failing rule is reported, in this order: old empty, old under six characters,
	 * new empty, new under six, new equal to old, confirmation differing from new. For example,
	 * old "abcdef" with new "abcdef" is rejected as unchanged even when the confirmation matches,
	 * and new "abcdefg" with confirmation "abcdefh" puts the error on the confirmation field.
	 */
	private boolean check(String oldPwdText, String newPwdText1, String newPwdText2) {
		if(TextUtils.isEmpty(oldPwdText)){
			oldPwdEt.setError("原密码不能为空");
			return false;
		}else if(oldPwdText.length()<6){
			oldPwdEt.setError("原密码长度不能少于6位");
			return false;
		}else if(TextUtils.isEmpty(newPwdText1)){
			newPwdEt.setError("新密码不能为空");
			return false;
		}else if(newPwdText1.length()<6){
			newPwdEt.setError("新密码长度不能少于6位");
			return false;
		}else if(oldPwdText.equals(newPwdText1)){
			newPwdEt.setError("旧密码不能与新密码一致");
			return false;
		}else if(!newPwdText1.equals(newPwdText2)){
			secPwdEt.setError("新密码两次输入不一致");
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * 执行修改密码
	 */
	private void modifyPwd(final String oldPwd, final String newPwd) {
		// The confirm text is disabled while the request runs so it cannot be submitted twice;
		// both callbacks re-enable it.
		BizUtils.modifyUserPwd(user.getF_UserID(), oldPwd, newPwd,
				new NetCallBack<String>() {

					@Override
					public void onStart() {
						sureTv.setEnabled(false);
						showLoadingDialog();
						super.onStart();
					}

					@Override
					public void onSuccess(String responseInfo) {
						LogUtils.e(responseInfo);
						sureTv.setEnabled(true);
						dismissLoadingDialog();
						Gson gson = GsonUtils.getInstance1();
						BaseEntity base = gson.fromJson(responseInfo,
								BaseEntity.class);
						// A "0" code means the change was accepted; any other code shows the
						// server's message and leaves the fields as typed.
						if (base.getCode().equals("0")) {
							ToastUtils.showMsg("修改成功");
							// 清空输入框
							oldPwdEt.setText("");
							newPwdEt.setText("");
							secPwdEt.setText("");
							oldPwdEt.clearFocus();
							newPwdEt.clearFocus();
							// Only the password preference is rewritten below; the stored user
							// name stays as LoginActivity saved it.
							secPwdEt.clearFocus();
							// 记录新密码
							PreferenceUtils
									.getInstance(ModifyPwdActivity.this)
									.putString("userPwd",
											StringUtils.encodeByBase64(newPwd))
									.commit();
						} else {
							ToastUtils.showMsg("修改失败，" + base.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure the typed values stay in place so the user can
						// retry.
						sureTv.setEnabled(true);
						ToastUtils.showMsg("修改密码失败");
						dismissLoadingDialog();
						LogUtils.e(msg);
					}
				});
	}

}
