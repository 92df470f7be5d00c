/*
 * Shows the logged-in user's profile in a form that starts read-only and switches to editable
 * through the action-bar right button, then checks the edits and sends them to the server.
 * onCreate takes the user from MsApplication and initData copies it into the widgets; the shared
 * enabled flag decides whether that button means edit or save. Changing the avatar runs through a
 * chain of request codes: a camera (0) or gallery (1) result goes to a crop screen (2), whose
 * bitmap is written to a temp file, uploaded, and then saved with the rest of the form through
 * updateUser. Logout clears the stored login data and any WeChat or QQ authorization, then
 * restarts HomeActivity.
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.OauthHelper;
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
import com.lorlarel.qinxue.utils.StringUtils;
import com.lorlarel.qinxue.utils.ToastUtils;
import com.lorlarel.qinxue.view.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * 个人资料界面
 */
public class UserInfoActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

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
    @ViewInject(R.id.com_school)
    private AutoCompleteTextView schoolEt;
    @ViewInject(R.id.com_grade)
    private Spinner gradeSp;
    @ViewInject(R.id.com_mobile)
    private EditText mobileEt;
    @ViewInject(R.id.com_email)
    private EditText emailEt;
    @ViewInject(R.id.com_qq)
    private EditText qqEt;
    @ViewInject(R.id.com_identity)
    private RadioGroup identityRg;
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
     * False means view mode. onClick reads it to decide whether the right button starts editing or
     * saves, and setViewEnabled applies it to the widgets.
     */
    private boolean enabled = false;
    /**
     * Taken from MsApplication.getLoginUser() in onCreate. When it is null, initData leaves the
     * form at its layout defaults, while updateUser and saveBitmapToLocal read it without a null
     * check.
     */
    private XD_Users user;
    /**
     * Social service used in this screen only by clearOAuthInfo, to drop third-party login
     * authorization on logout.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.getInstance().addActivity(this);
        setContentView(R.layout.activity_userinfo);
        // Must run after setContentView. It fills the @ViewInject fields and binds the @OnClick
        // handler from the inflated layout, and before it every annotated field is null.
        ViewUtils.inject(this);
        actionTitle.setText("个人资料");
        actionRight.setText("编辑");
        user = MsApplication.getLoginUser();
        // user has to be read before this call because initData fills the form from it.
        initData();
    }

    /**
     * All editable fields move together, the identity buttons with their group. The avatar and
     * the logout button stay active in both modes.
     */
    private void setViewEnabled(boolean enabled) {
        nickEt.setEnabled(enabled);
        schoolEt.setEnabled(enabled);
        gradeSp.setEnabled(enabled);
        emailEt.setEnabled(enabled);
        mobileEt.setEnabled(enabled);
        qqEt.setEnabled(enabled);
        identityRg.setEnabled(enabled);
        identityRb1.setEnabled(enabled);
        identityRb2.setEnabled(enabled);
        identityRb3.setEnabled(enabled);
        realNameEt.setEnabled(enabled);
        birthdayTv.setEnabled(enabled);
    }

    /**
     * Applies the current mode first, so the fields start locked. It then copies each non-empty
     * user value into its widget, and an empty value leaves that widget as the layout defines it.
     */
    private void initData() {
        setViewEnabled(enabled);
        if (user != null) {
            nickEt.setText(user.getF_AntionName());
            schoolEt.setText(user.getF_School());
            String[] grades = getResources().getStringArray(R.array.userinfo_grade);
            // The grade is matched by text against the R.array.userinfo_grade entries. With no
            // match the spinner keeps its first item, and the loop does not break, so a repeated
            // entry selects its last position.
            for (int i = 0; i < grades.length; i++) {
                if (grades[i].equals(user.getF_Grade())) {
                    gradeSp.setSelection(i);
                }
            }
            if (!TextUtils.isEmpty(user.getF_Email())) {
                emailEt.setText(user.getF_Email());
            }
            if (!TextUtils.isEmpty(user.getF_MobileNum())) {
                mobileEt.setText(user.getF_MobileNum());
            }
            if (!TextUtils.isEmpty(user.getF_LoginName())) {
                qqEt.setText(user.getF_LoginName());
            }
            if (!TextUtils.isEmpty(user.getF_PersonTypeCode())) {
                String identity = user.getF_PersonTypeCode();
                // The identity is stored as the radio button's visible label, so the labels and
                // the stored codes must agree. A value that matches no label leaves checkId at -1,
                // and RadioGroup.check(-1) clears the selection.
                int checkId = -1;
                if (identity.equals(identityRb1.getText().toString())) {
                    checkId = identityRb1.getId();
                } else if (identity.equals(identityRb2.getText().toString())) {
                    checkId = identityRb2.getId();
                } else if (identity.equals(identityRb3.getText().toString())) {
                    checkId = identityRb3.getId();
                }
                identityRg.check(checkId);
            }
            if (!TextUtils.isEmpty(user.getF_RealName())) {
                realNameEt.setText(user.getF_RealName());
            }
            if (user.getF_Birthday() != null) {
                birthdayTv.setText(DateUtils.parseDate(user.getF_Birthday()));
            }
            // The same default drawable is shown while loading, for an empty URI and on failure.
            // The image is cached in memory and on disk.
            ImageLoader.getInstance().displayImage(getUserImgUrl(), userImg,
                    new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_img_default)
                            .showImageForEmptyUri(R.drawable.user_img_default)
                            .showImageOnFail(R.drawable.user_img_default)
                            .cacheInMemory(true).cacheOnDisk(true)
                            .considerExifParams(true).build());
            initSchoolAutoComplete(schoolEt);
        }
    }

    /**
     * 获取头像地址
     */
    private String getUserImgUrl() {
        String imgUrl = "";
        if (user != null) {
            imgUrl = user.getF_PersonImage();
            if (!imgUrl.startsWith("http://")) {
                imgUrl = "http://img.example/UploadFile/PersonImages/"
                        + user.getF_PersonImage();
            }
        }
        return imgUrl;
    }

    /**
     * ViewUtils.inject routes clicks on these five ids here.
     */
    @OnClick({R.id.actionbar_home, R.id.actionbar_right, R.id.com_img, R.id.com_birthday, R.id.com_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_home:
                finish();
                break;
            case R.id.actionbar_right:
                // updateUser resets the button text and the flag only when the form passes its
                // checks, so a rejected form stays editable.
                if (enabled) { // 保存
                    updateUser();
                } else { // 编辑
                    actionRight.setText("保存");
                    enabled = true;
                    setViewEnabled(enabled);
                }
                break;
            case R.id.com_img:
                showCream();
                break;
            case R.id.com_birthday:
                Calendar c = Calendar.getInstance();
                c.set(1990, 1, 1);
                // DatePickerDialog months are zero-based, so month 9 opens the picker on 10
                // October 1990, whatever birthday is currently shown.
                DatePickerDialog dialog = new DatePickerDialog(this, this, 1990, 9, 10);
                dialog.show();
                break;
            case R.id.com_out:
                // Saved login data and authorization are cleared before a new HomeActivity starts.
                // The user center, the old HomeActivity and this screen are then finished through
                // their static instance fields, so none of them stays on the back stack.
                BizUtils.clearSavedUserInfo();
                clearOAuthInfo();
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                UserCenterActivity.instance.finish();
                HomeActivity.instance.finish();
                finish();
                break;
        }
    }

    /**
     * WeChat is checked first. Because the branches are else-if, only the WeChat authorization is
     * deleted when both are present. onClick does not wait for the listener, and its result is
     * only logged.
     */
    private void clearOAuthInfo() {
        boolean wxFlag = OauthHelper.isAuthenticated(this, SHARE_MEDIA.WEIXIN);
        LogUtils.e(wxFlag + "wx");
        boolean qqFlag = OauthHelper.isAuthenticated(this, SHARE_MEDIA.QQ);
        LogUtils.e(qqFlag + "qq");
        if (wxFlag) {
            // 删除授权信息
            mController.deleteOauth(this, SHARE_MEDIA.WEIXIN,
                    new SocializeListeners.SocializeClientListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(int status, SocializeEntity entity) {
                            // Status 200 counts as success. Any other status is logged and has no
                            // other effect.
                            if (status == 200) {
                                LogUtils.e("WX删除成功");
                            } else {
                                LogUtils.e("WX删除失败");
                            }
                        }
                    });
        } else if (qqFlag) {
            // 删除授权信息
            mController.deleteOauth(this, SHARE_MEDIA.QQ,
                    new SocializeListeners.SocializeClientListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(int status, SocializeEntity entity) {
                            if (status == 200) {
                                LogUtils.e("QQ删除成功");
                            } else {
                                LogUtils.e("QQ删除失败");
                            }
                        }
                    });
        }

    }

    /**
     * Builds a dialog with two image choices. Each choice dismisses the dialog and then starts its
     * picker, with request code 0 for the camera and 1 for the gallery, and onActivityResult
     * dispatches on those codes.
     */
    private void showCream() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.setTitle("选择");
        View view = LayoutInflater.from(this).inflate(R.layout.img_dialog, null);
        ImageView creamView = (ImageView) view.findViewById(R.id.com_img_cream);
        ImageView alumbView = (ImageView) view.findViewById(R.id.com_img_alumb);
        creamView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String imgPath = FileUtils.getTempDiskPath();
                // The camera writes its photo to this fixed temp.jpg, so each capture overwrites
                // the one before.
                Uri imageUri = Uri.fromFile(new File(imgPath, "temp.jpg"));
                in.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(in, 0);
            }
        });
        alumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // ACTION_PICK returns the chosen image as a content URI in the result's data,
                // which case 1 of onActivityResult passes on to the crop step.
                Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(in, 1);
            }
        });
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void updateUser() {
        String nick = nickEt.getText().toString();
        String school = schoolEt.getText().toString();
        String grade = gradeSp.getSelectedItem().toString();
        String email = emailEt.getText().toString();
        String mobile = mobileEt.getText().toString();
        String qq = qqEt.getText().toString();

        // Stays empty when no button is checked. matcherUserInfo does not test it, so an empty
        // identity is sent as the person type code.
        String identify = "";
        switch (identityRg.getCheckedRadioButtonId()) {
            case R.id.com_identity_stu:
                identify = identityRb1.getText().toString();
                break;
            case R.id.com_identity_family:
                identify = identityRb2.getText().toString();
                break;
            case R.id.com_identity_teacher:
                identify = identityRb3.getText().toString();
                break;
        }
        String realName = realNameEt.getText().toString();
        // Holds whatever initData or onDateSet last wrote. For example, onDateSet(1990, 9, 10)
        // gives "1990-10-10", which is then parsed with the pattern "yyyy-MM-dd".
        String birthday = birthdayTv.getText().toString();

        if (matcherUserInfo(nick, school, grade, email, mobile, qq,
                identify, realName, birthday)) {
            // The form returns to view mode as soon as the checks pass, before the request is
            // sent.
            actionRight.setText("编辑");
            enabled = false;
            setViewEnabled(enabled);

            // These setters change this screen's copy from MsApplication.getLoginUser() before the
            // server answers. If the request fails, the stored user stays as it was.
            user.setF_AntionName(nick);
            user.setF_School(school);
            user.setF_Grade(grade);
            user.setF_Email(email);
            user.setF_MobileNum(mobile);
            user.setF_LoginName(qq);
            user.setF_PersonTypeCode(identify);
            user.setF_RealName(realName);
            user.setF_Birthday(DateUtils.formatString("yyyy-MM-dd", birthday));
            // 修改用戶信息
            BizUtils.updateUser(user, new NetCallBack<String>() {

                @Override
                public void onStart() {
                    showLoadingDialog();
                    super.onStart();
                }

                @Override
                public void onSuccess(String result) {
                    LogUtils.e(result);
                    BaseEntity baseEntity = GsonUtils.getInstance().fromJson(result,
                            BaseEntity.class);

                    // Code "0" means success. The returned data string is Base64-encoded and
                    // stored through MsApplication.setUser. Any other code, or a null entity,
                    // shows no message, but the dialog is still dismissed.
                    if (baseEntity != null && baseEntity.getCode().equals("0")) {
                        ToastUtils.showMsg("修改成功");
                        MsApplication.setUser(Base64.encodeToString(
                                baseEntity.getData().getBytes(),
                                Base64.DEFAULT));
                    }
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    dismissLoadingDialog();
                    LogUtils.e(msg);
                    ToastUtils.showMsg("修改失败");
                }
            });
        }
    }

    /**
     * The checks run in a fixed order, and the else-if chain reports only the first failure, as a
     * field error or a toast. It returns true only when every check passes. Email and mobile are
     * each optional, but at least one is required, and a malformed value fails before the
     * both-empty check: email "" with mobile "abc" gives the mobile format error. QQ is optional
     * but must match QQ_REGEX when given.
     */
    private boolean matcherUserInfo(String nick, String school, String grade,
                                    String email, String mobile, String qq, String identify,
                                    String realName, String birthday) {
        boolean flag = false;
        if (TextUtils.isEmpty(nick)) {
            nickEt.setError("昵称不能为空");
        } else if (TextUtils.isEmpty(school)) {
            schoolEt.setError("学校不能为空");
        } else if (TextUtils.isEmpty(grade)) {
            ToastUtils.showMsg("年级不能为空");
        } else if (!TextUtils.isEmpty(email)
                && !StringUtils.regex(StringUtils.EMAIL_REGEX, email)) {
            emailEt.setError("邮箱格式不正确");
        } else if (!TextUtils.isEmpty(mobile)
                && !StringUtils.regex(StringUtils.MOBILE_REGEX, mobile)) {
            mobileEt.setError("手机格式不正确");
        } else if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email)) {
            ToastUtils.showMsg("手机和邮箱不能都为空");
        } else if (!TextUtils.isEmpty(qq)
                && !StringUtils.regex(StringUtils.QQ_REGEX, qq)) {
            qqEt.setError("QQ号格式错误");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause under the class's simple name,
        // so analytics see one page view per visible period.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 and 1 come from showCream and code 2 from startPhotoZoom, so any change to those
        // numbers must be made in all three places.
        switch (requestCode) {
            case 0:
                // The camera gives no URI back. The photo is read from the same temp.jpg path that
                // showCream passed as EXTRA_OUTPUT, so the two paths must stay the same. A
                // cancelled camera leaves no photo to crop.
                if (resultCode == RESULT_OK) {
                    File file = new File(FileUtils.getTempDiskPath(), "temp.jpg");
                    startPhotoZoom(Uri.fromFile(file));
                }
                break;
            case 1:
                // A cancelled gallery pick returns no data, so the crop step is skipped.
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 2:
                // The crop result carries the bitmap in its extras because startPhotoZoom asked
                // for return-data.
                if (data != null) {
                    setPicToView(data);
                }
                break;
        }
    }

    /**
     * 裁减后上传图片
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        // Shows the cropped bitmap at once, before the upload. If the upload fails, the view keeps
        // the new picture while user.F_PersonImage keeps the old name.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            final Bitmap photo = extras.getParcelable("data");
            if (photo != null) {
                // 上传图片
                userImg.setImageBitmap(photo);
                // Null means the file could not be written, and then nothing is uploaded.
                String filePath = saveBitmapToLocal(photo);
                if (filePath == null) {
                    return;
                }
                BizUtils.uploadFile(filePath, new NetCallBack<String>() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                        super.onStart();
                    }

                    // On success the returned image name goes into user and updateUser is called.
                    // That call saves the whole form and shows the loading dialog again while it
                    // runs; a form that fails its checks sends nothing.
                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        LogUtils.e(result);
                        // The response body is taken as the stored image name, which getUserImgUrl
                        // later prefixes with the upload folder.
                        if (!TextUtils.isEmpty(result)) {
                            user.setF_PersonImage(result);
                            updateUser();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // A failed upload is only logged, and no toast is shown.
                        LogUtils.e(msg);
                        dismissLoadingDialog();
                    }
                });
            }
        }
    }

    /**
     * Names the file after the user id, so id 42 gives "42.jpg" in the temp directory. Any earlier
     * file with that name is deleted first. Returns the absolute path, or null when opening or
     * writing the file throws.
     */
    private String saveBitmapToLocal(Bitmap bmp) {
        String tempDiskPath = FileUtils.getTempDiskPath();
        String fileName = user.getF_UserID() + ".jpg";
        File file = new File(tempDiskPath, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks the system crop activity for a 150x150 result. return-data makes the bitmap come back
     * in the result extras rather than in a file, and the result arrives under request code 2.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    /**
     * The parts are joined without zero padding, so year 2001, monthOfYear 2 and day 5 give
     * "2001-3-5".
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // DatePicker months are zero-based
        birthdayTv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }

}
