/*
 * Collects profile details after a third-party login and submits them to register the account.
 * onCreate pre-fills the nickname and avatar from the launching Intent's nickName and personImg
 * extras, and the save button runs updateUser, which checks the form with matcherUserInfo and
 * sends it with BizUtils.otherLoginUser. Changing the avatar is a chain of activity results:
 * showCream starts the camera (request 0) or the gallery (request 1), and onActivityResult passes
 * the image to startPhotoZoom for a crop (request 2). setPicToView then saves the cropped image,
 * uploads it and resubmits the form, with the user field carrying the uploaded image into
 * updateUser.
 */
package com.lorlarel.qinxue.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.ActivityUtils;
import com.lorlarel.qinxue.utils.DateUtils;
import com.lorlarel.qinxue.utils.FileUtils;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.PreferenceUtils;
import com.lorlarel.qinxue.utils.StringUtils;
import com.lorlarel.qinxue.utils.ToastUtils;
import com.lorlarel.qinxue.view.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * 三方登陆，完善信息页面
 */

public class OtherUserInfoActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

	@ViewInject(R.id.actionbar_title)
	private TextView actionTitle;
	@ViewInject(R.id.actionbar_right)
	private TextView actionRight;
	@ViewInject(R.id.actionbar_home)
	private ImageView actionHome;
	@ViewInject(R.id.com_img)
	private CircleImageView userImg;
	@ViewInject(R.id.com_nickName)
	private EditText nickEt;
	@ViewInject(R.id.com_grade)
	private Spinner gradeSp;
	@ViewInject(R.id.com_school)
	private AutoCompleteTextView schoolEt;
	@ViewInject(R.id.com_email)
	private EditText emailEt;
	@ViewInject(R.id.com_mobile)
	private EditText mobileEt;
	@ViewInject(R.id.com_identity)
	private RadioGroup identityRg;
	@ViewInject(R.id.com_qq)
	private EditText qqEt;
	@ViewInject(R.id.com_identity_stu)
	private RadioButton identityRb1;
	@ViewInject(R.id.com_identity_family)
	private RadioButton identityRb2;
	@ViewInject(R.id.com_identity_teacher)
	private RadioButton identityRb3;
	@ViewInject(R.id.com_realName)
	private EditText realNameEt;
	@ViewInject(R.id.com_birthday)
	private TextView birthdayTv;
	@ViewInject(R.id.com_out)
	private TextView outTv;

	/**
	 * Built up across calls: setPicToView stores the uploaded image address in it, and updateUser
	 * then copies the form fields over it before sending.
	 */
	private XD_Users user = new XD_Users();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.getInstance().addActivity(this);
		setContentView(R.layout.activity_userinfo);
		// Must come after setContentView, because the injected views are looked up in that layout.
		ViewUtils.inject(this);
		actionTitle.setText("完善信息");
		actionRight.setText("保存");
		// Hides the logout entry on this page.
		outTv.setVisibility(View.GONE);
		String nick = getIntent().getStringExtra("nickName");
		String img = getIntent().getStringExtra("personImg");
		initData(nick, img);
	}

	private void initData(String nickName, String personImg) {
		nickEt.setText(nickName);
		// A null or empty personImg shows the default avatar through showImageForEmptyUri, and a
		// failed load shows the same image.
		ImageLoader.getInstance().displayImage(personImg, userImg, new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_img_default)
				.showImageForEmptyUri(R.drawable.user_img_default).showImageOnFail(R.drawable.user_img_default).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build());
		initSchoolAutoComplete(schoolEt);
	}

	@OnClick({ R.id.actionbar_home, R.id.actionbar_right, R.id.com_img, R.id.com_birthday, R.id.com_out })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_home :// 取消
				finish();
				break;
			case R.id.actionbar_right :// 保存
				updateUser();
				break;
			case R.id.com_img :// 修改头像
				showCream();
				break;
			case R.id.com_birthday :// 生日
				Calendar c = Calendar.getInstance();
				c.set(1990, 1, 1);
				// Opens at 10 October 1990, because DatePickerDialog takes a zero-based month, so
				// 9 is October; the picked date comes back through onDateSet.
				DatePickerDialog dialog = new DatePickerDialog(this, this, 1990, 9, 10);
				dialog.show();
				break;
			case R.id.com_out :// 注销
				BizUtils.clearSavedUserInfo();
				Intent intent = new Intent(this, HomeActivity.class);
				startActivity(intent);
				// Closes the user centre and home screens through their static instance fields
				// after starting a new HomeActivity; both must be non-null when this runs.
				UserCenterActivity.instance.finish();
				HomeActivity.instance.finish();
				finish();
				break;
		}
	}

	private void showCream() {
		// 1、创建Dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is created before its content so that both click listeners below can dismiss
		// it.
		final AlertDialog dialog = builder.create();
		dialog.setTitle("选择");
		// 2、填充自定义布局并关联
		View view = LayoutInflater.from(this).inflate(R.layout.img_dialog, null);
		ImageView creamView = (ImageView) view.findViewById(R.id.com_img_cream);
		ImageView alumbView = (ImageView) view.findViewById(R.id.com_img_alumb);
		creamView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full photo to temp.jpg in the temp directory, and request
				// 0 in onActivityResult reads the same path back, so both names must stay in step.
				String imgPath = FileUtils.getTempDiskPath();
				Uri imageUri = Uri.fromFile(new File(imgPath, "temp.jpg"));
				in.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(in, 0);
			}
		});
		alumbView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 1 makes onActivityResult send the picked image's Uri to the
				// cropper.
				startActivityForResult(in, 1);
			}
		});
		dialog.setView(view);
		// 4、点击Dialog外的任何地方Dialog消失
		dialog.setCanceledOnTouchOutside(true);
		// 5、显示Dialog
		dialog.show();
	}

	/**
	 * 更新用户信息
	 */
	private void updateUser() {
		String nick = nickEt.getText().toString();
		String school = schoolEt.getText().toString();
		String grade = gradeSp.getSelectedItem().toString();
		String email = emailEt.getText().toString();
		String mobile = mobileEt.getText().toString();
		String qq = qqEt.getText().toString();
		// Stays empty when no identity button is checked; the checked button's label text, not its
		// id, is what gets sent.
		String identify = "";
		switch (identityRg.getCheckedRadioButtonId()) {
			case R.id.com_identity_stu :
				// 我是学生
				identify = identityRb1.getText().toString();
				break;
			case R.id.com_identity_family :
				// 我是家长
				identify = identityRb2.getText().toString();
				break;
			case R.id.com_identity_teacher :
				// 我是老师
				identify = identityRb3.getText().toString();
				break;
		}
		String realName = realNameEt.getText().toString();
		String birthday = birthdayTv.getText().toString();
		// Nothing is sent unless every check passes; matcherUserInfo has already marked the
		// failing field.
		if (matcherUserInfo(nick, school, grade, email, mobile, qq, identify, realName, birthday)) {
			// 输入合法，向服务器发送请求
			if (user == null) {
				user = new XD_Users();
			}
			// An avatar uploaded through setPicToView wins; otherwise the personImg extra from the
			// login is kept.
			if (TextUtils.isEmpty(user.getF_PersonImage())) {
				user.setF_PersonImage(getIntent().getStringExtra("personImg"));
			}
			// The third-party uid extra goes into F_Area and the QQ number into F_LoginName.
			user.setF_Area(getIntent().getStringExtra("uid"));
			user.setF_AntionName(nick);
			user.setF_School(school);
			user.setF_Grade(grade);
			user.setF_Email(email);
			user.setF_MobileNum(mobile);
			user.setF_LoginName(qq);
			user.setF_PersonTypeCode(identify);
			user.setF_RealName(realName);
			// birthdayTv holds text such as 1990-10-10 or 1990-1-5 from onDateSet, which is
			// formatted here with the yyyy-MM-dd pattern.
			user.setF_Birthday(DateUtils.formatString("yyyy-MM-dd", birthday));
			BizUtils.otherLoginUser(user, new NetCallBack<String>() {

				@Override
				public void onStart() {
					showLoadingDialog();
					super.onStart();
				}

				@Override
				public void onSuccess(String result) {
					LogUtils.e(result);
					BaseEntity baseEntity = GsonUtils.getInstance1().fromJson(result, BaseEntity.class);
					if (baseEntity != null && baseEntity.getCode().equals("0")) {
						ToastUtils.showMsg("完善信息成功，您可以使用手机号或邮箱进行登录，密码默认为123456");
						// This local user, parsed from the server's data, shadows the field and is
						// used only to pick the saved login name.
						XD_Users user = GsonUtils.getInstance1().fromJson(baseEntity.getData(), XD_Users.class);
						String userName = "";
						if (!TextUtils.isEmpty(user.getF_MobileNum())) {
							userName = user.getF_MobileNum();
						} else if (!TextUtils.isEmpty(user.getF_Email())) {
							userName = user.getF_Email();
						}
						// Stores the default password that the toast announces; both name and
						// password are Base64-encoded before they go into preferences.
						String userPwd = "123456";
						PreferenceUtils.getInstance(OtherUserInfoActivity.this).putString("userName", StringUtils.encodeByBase64(userName))
								.putString("userPwd", StringUtils.encodeByBase64(userPwd)).commit();
						// The raw data JSON is kept Base64-encoded as the current user, and the
						// login_success broadcast lets other screens react to the new login.
						MsApplication.setUser(Base64.encodeToString(baseEntity.getData().getBytes(), Base64.DEFAULT));
						Intent intent = new Intent();
						intent.setAction("com.lorlarel.qinxue.action.login_success");
						sendBroadcast(intent);
						finish();
					}
					// Runs whether or not the code was 0, so the loading dialog also closes when
					// the server rejects the save.
					dismissLoadingDialog();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismissLoadingDialog();
					LogUtils.e(msg);
				}
			});
		}
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, marking that field's
	 * error or showing a toast, then returns false; it returns true only when every check passes.
	 * Email and mobile are each optional but are format-checked when given, and at least one is
	 * required, so both empty fails at the toast branch. QQ passes when it is empty or matches
	 * QQ_REGEX. identify, realName and birthday are not checked.
	 */
	private boolean matcherUserInfo(String nick, String school, String grade, String email, String mobile, String qq, String identify, String realName,
			String birthday) {
		if (TextUtils.isEmpty(nick)) {
			nickEt.setError("昵称不能为空");
		} else if (TextUtils.isEmpty(school)) {
			schoolEt.setError("学校不能为空");
		} else if (TextUtils.isEmpty(grade)) {
			ToastUtils.showMsg("年级不能为空");
		} else if (!TextUtils.isEmpty(email) && !StringUtils.regex(StringUtils.EMAIL_REGEX, email)) {
			emailEt.setError("邮箱格式不正确");
		} else if (!TextUtils.isEmpty(mobile) && !StringUtils.regex(StringUtils.MOBILE_REGEX, mobile)) {
			mobileEt.setError("手机格式不正确");
		} else if ((TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email))) {
			ToastUtils.showMsg("手机和邮箱不能都为空");
		} else if (!(TextUtils.isEmpty(qq) || (!TextUtils.isEmpty(qq) && StringUtils.regex(StringUtils.QQ_REGEX, qq)))) {
			qqEt.setError("QQ号格式错误");
		} else {
			return true;
		}
		return false;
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
	 * 数据回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each case moves the avatar chain forward: camera and gallery images go to the cropper,
		// and the cropped result goes to setPicToView. A cancelled camera is caught by resultCode,
		// while the gallery and crop cases only test for a null Intent.
		switch (requestCode) {
			case 0 : {// 相机返回
				if (resultCode == RESULT_OK) {
					File tempFile = new File(FileUtils.getTempDiskPath(), "temp.jpg");
					Uri uri = Uri.fromFile(tempFile);
					startPhotoZoom(uri);
				}
				break;
			}
			case 1 : {// 相册返回
				if (data != null) {
					startPhotoZoom(data.getData());
				}
				break;
			}
			case 2 : {// 截图返回
				if (data != null) {
					setPicToView(data);
				}
				break;
			}
			default :
				break;
		}
	}

	/**
	 * 保存裁剪后的图片
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// The crop was started with return-data true, so the cropped bitmap arrives in the data
		// extra rather than as a file.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo != null) {
				userImg.setImageBitmap(photo);// 将图片显示出来
				// 1、存储本地
				String filePath = saveBitmapToLocal(photo);
				if (filePath == null) {
					return;
				}
				// 2、开启后台上传
				BizUtils.uploadFile(filePath, new NetCallBack<String>() {
					@Override
					public void onStart() {
						showLoadingDialog();
						super.onStart();
					}

					@Override
					public void onSuccess(String result) {
						dismissLoadingDialog();
						LogUtils.e(result);
						if (!TextUtils.isEmpty(result)) {
							// The returned string becomes the new image address, and updateUser
							// revalidates and resubmits the whole form; if the form fails the
							// checks, nothing is sent yet, but the image stays in user for the
							// next save.
							user.setF_PersonImage(result);
							updateUser();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(msg);
						dismissLoadingDialog();
					}
				});
			}
		}
	}

	/**
	 * 保存图片到磁盘
	 * @param photo
	 *            bitmap格式的图片
	 * @return 保存的地址
	 */
	private String saveBitmapToLocal(Bitmap photo) {
		String tempDiskPath = FileUtils.getTempDiskPath();
		// The file is named after the user's F_UserID, and any existing file with that name is
		// removed before writing.
		String fileName = user.getF_UserID() + ".jpg";
		File tempFile = new File(tempDiskPath, fileName);
		if (tempFile.exists()) {
			tempFile.delete();
		}
		FileOutputStream out;
		try {
			out = new FileOutputStream(tempFile);
			// PNG is lossless, so Bitmap.compress ignores the quality value 90.
			photo.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			return tempFile.getAbsolutePath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when opening or writing the file throws; setPicToView treats null as
		// failure.
		return null;
	}

	/**
	 * 裁剪图片
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {
		// Uses the system crop action, whose result returns as request code 2.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 输出宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear 从0开始
		birthdayTv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
	}

}
