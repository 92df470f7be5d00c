/*
 * Tests the profile screen UserInfoActivity: field checks, saving to the backend, changing the
 * avatar through gallery and crop, and logging out. The bar's right button switches into edit mode
 * and saves when tapped again. save returns the error a field shows after that tap, and storedUser
 * returns the user kept in preferences so tests can compare it before and after a save. pickAvatar
 * plays the gallery and crop screens by answering the activity results the profile screen starts
 * for.
 */
package com.lorlarel.qinxue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.lorlarel.qinxue.activity.HomeActivity;
import com.lorlarel.qinxue.activity.UserCenterActivity;
import com.lorlarel.qinxue.activity.UserInfoActivity;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.utils.DateUtils;
import com.lorlarel.qinxue.utils.PreferenceUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.OauthHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stub.host.AppStart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Profile (UserInfoActivity). */
public class ProfileTest extends AppHarness {
	/**
	 * Gives each test a new folder for the photo file that pickAvatar writes.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void set(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Taps the bar's right button and returns the error the field shows. */
	private static String save(Activity a, int field) {
		// The tap runs the checks and, when they pass, starts the save; null means the field shows
		// no error.
		a.findViewById(R.id.actionbar_right).performClick();
		CharSequence error = ((TextView) a.findViewById(field)).getError();
		return error == null ? null : error.toString();
	}

	/**
	 * The raw string under "user" in preferences is compared directly to detect that a save
	 * replaced it.
	 */
	private static String storedUser() {
		return PreferenceUtils.getInstance(MsApplication.getContext()).getString("user");
	}

	@Test
	public void editAndSaveProfile() throws Exception {
		XD_Users user = newStudent();
		UserInfoActivity a = open(UserInfoActivity.class);
		TextView nick = a.findViewById(R.id.com_nickName);
		TextView right = a.findViewById(R.id.actionbar_right);
		assertEquals(user.getF_AntionName(), nick.getText().toString());
		assertFalse(nick.isEnabled());
		// Fields start disabled; the first tap enters edit mode and relabels the button to 保存.
		right.performClick();
		assertEquals("保存", right.getText().toString());
		assertTrue(nick.isEnabled());
		set(a, R.id.com_mobile, "12345");
		assertEquals("手机格式不正确", save(a, R.id.com_mobile));
		// An 11-digit mobile unique to this run: 139 followed by the last eight digits of
		// nanoTime, zero-padded. For example, a nanoTime ending 00042017 gives 13900042017.
		String mobile = String.format("139%08d", System.nanoTime() % 100000000);
		set(a, R.id.com_mobile, mobile);
		nick.setText("新名字");
		a.findViewById(R.id.com_identity_teacher).performClick();
		// a save that cannot reach the backend says so and leaves the stored user as it was
		try (NetUtilsTest.Offline o = new NetUtilsTest.Offline(false)) {
			// With the connection down, the failure toast must appear and the logged-in user keeps
			// its old nickname.
			right.performClick();
			assertTrue(AppStart.waitFor(() -> "修改失败".equals(toast())));
		}
		assertNotEquals("新名字", MsApplication.getLoginUser().getF_AntionName());
		right.performClick();
		right.performClick();
		assertTrue(AppStart.waitFor(() -> "修改成功".equals(toast())));
		assertEquals("编辑", right.getText().toString());
		assertFalse(nick.isEnabled());
		// Logging in with the new mobile proves the backend accepted it as a login for the same
		// user id.
		XD_Users saved = login(mobile, PASSWORD); // the backend's copy, by the new mobile number
		assertEquals(user.getF_UserID(), saved.getF_UserID());
		assertEquals("新名字", saved.getF_AntionName());
		assertEquals("老师", saved.getF_PersonTypeCode());
	}

	@Test
	public void profileChecksFieldsThenReplacesStoredUser() {
		XD_Users user = newStudent();
		UserInfoActivity a = open(UserInfoActivity.class);
		// Each check reports only once every field checked before it is valid, so the fields are
		// fixed one at a time in that order.
		a.findViewById(R.id.actionbar_right).performClick();
		set(a, R.id.com_nickName, "");
		assertEquals("昵称不能为空", save(a, R.id.com_nickName));
		set(a, R.id.com_nickName, "甲");
		set(a, R.id.com_school, "");
		assertEquals("学校不能为空", save(a, R.id.com_school));
		set(a, R.id.com_school, "第二中学");
		set(a, R.id.com_email, "bad@");
		assertEquals("邮箱格式不正确", save(a, R.id.com_email));
		set(a, R.id.com_email, "");
		// With mobile and email both empty, the refusal comes as a toast rather than a field
		// error, so the toast is read instead.
		save(a, R.id.com_email);
		assertEquals("手机和邮箱不能都为空", toast());
		set(a, R.id.com_email, user.getF_Email());
		set(a, R.id.com_qq, "0123");
		assertEquals("QQ号格式错误", save(a, R.id.com_qq));
		set(a, R.id.com_qq, "12345");
		a.findViewById(R.id.com_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 2 is March, and the field shows 2011-3-5
		// without zero padding.
		picker.updateDate(2011, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The date reaches the field through a posted callback, so the clock is advanced before
		// reading it.
		AppStart.clock(100);
		assertEquals("2011-3-5", ((TextView) a.findViewById(R.id.com_birthday)).getText().toString());

		String before = storedUser();
		a.findViewById(R.id.actionbar_right).performClick();
		assertTrue(AppStart.waitFor(() -> "修改成功".equals(toast())));
		assertNotEquals(before, storedUser());
		XD_Users stored = MsApplication.getLoginUser();
		assertEquals("甲", stored.getF_AntionName());
		assertEquals("第二中学", stored.getF_School());
		// The QQ number typed above is what the stored user holds as F_LoginName.
		assertEquals("12345", stored.getF_LoginName());
		// parseDate turns the stored birthday into the zero-padded form 2011-03-05.
		assertEquals("2011-03-05", DateUtils.parseDate(stored.getF_Birthday()));
	}

	/** Taps the avatar, picks a photo through 相册 and hands back its crop, as the gallery and the crop screen would. */
	static void pickAvatar(Activity a, File folder) throws Exception {
		// The avatar tap opens a chooser dialog, and com_img_alumb is its gallery option.
		a.findViewById(R.id.com_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.com_img_alumb).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// An 8x8 blue PNG is written to the folder, and its file Uri is returned as the picked
		// photo.
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		File file = new File(folder, "photo.png");
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// The picked Uri must be passed on to the system crop action, whose result carries the
		// bitmap in the "data" extra.
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(file), crop.getData());
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", BitmapFactory.decodeFile(file.getPath())));
		// Clearing the queue of started activities keeps the pick and crop intents from being read
		// by a later started-activity lookup.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	@Test
	public void avatarFromGalleryIsCroppedUploadedAndSaved() throws Exception {
		newStudent();
		UserInfoActivity a = open(UserInfoActivity.class);
		String before = storedUser();
		pickAvatar(a, tmp.newFolder());
		assertTrue(AppStart.waitFor(() -> "修改成功".equals(toast())));
		// The stored user is the backend's reply to the save, holding the uploaded image's name.
		assertNotEquals(before, storedUser());
		String image = MsApplication.getLoginUser().getF_PersonImage();
		// The assert message shows the actual image name if it lacks the img prefix.
		assertTrue(image, image.startsWith("img"));
	}

	@Test
	public void cancelledCameraCropsNothingAndAnUploadWithAnInvalidFormClosesItsDialog() throws Exception {
		newStudent();
		UserInfoActivity a = open(UserInfoActivity.class);
		a.findViewById(R.id.com_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.com_img_cream).performClick();
		// com_img_cream is the camera option; cancelling its result must start no crop screen.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(a).getNextStartedActivityForResult());

		a.findViewById(R.id.actionbar_right).performClick();
		set(a, R.id.com_nickName, "");
		// With the nickname empty the form is invalid, so the upload ends in the nickname error
		// and must close the chooser dialog.
		pickAvatar(a, tmp.newFolder());
		assertTrue(AppStart.waitFor(() -> ((TextView) a.findViewById(R.id.com_nickName)).getError() != null));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void logoutOpensNewHomeWithoutUser() {
		newStudent();
		// A saved QQ usid makes the user count as QQ-authenticated, so the logout can be seen
		// clearing it.
		OauthHelper.saveUsid(MsApplication.getContext(), SHARE_MEDIA.QQ, "qq-standin-1");
		HomeActivity home = open(HomeActivity.class);
		UserCenterActivity centre = open(UserCenterActivity.class);
		UserInfoActivity a = open(UserInfoActivity.class);
		a.findViewById(R.id.com_out).performClick();
		assertNull(MsApplication.getLoginUser());
		assertFalse(OauthHelper.isAuthenticated(a, SHARE_MEDIA.QQ));
		// Logout finishes the home, user centre and profile screens together, then opens a new
		// home without a user.
		assertTrue(a.isFinishing() && centre.isFinishing() && home.isFinishing());
		assertTrue(AppStart.next() instanceof HomeActivity);
	}
}
