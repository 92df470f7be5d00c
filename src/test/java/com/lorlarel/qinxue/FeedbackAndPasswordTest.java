/*
 * Drives the feedback screen and the change-password screen through their views, checking toasts,
 * field errors and the stored password. The helper change fills the three password fields, taps
 * suretv and reads the error from the one field the caller names. savedPwd reads the "userPwd"
 * preference, so tests can compare it with StringUtils.encodeByBase64 or with its value before a
 * refused request. Replies from the backend arrive asynchronously, so toasts that follow a request
 * are polled with AppStart.waitFor, while local checks are asserted at once.
 */
package com.lorlarel.qinxue;

import android.app.Activity;
import android.util.Base64;
import android.widget.TextView;

import com.lorlarel.qinxue.activity.FeedActivity;
import com.lorlarel.qinxue.activity.ModifyPwdActivity;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.PreferenceUtils;
import com.lorlarel.qinxue.utils.StringUtils;

import org.junit.Test;

import stub.host.AppStart;

import static org.junit.Assert.*;

/** Feedback and change password. */
public class FeedbackAndPasswordTest extends AppHarness {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types the three passwords, taps the button and returns the error the field shows. */
	private static String change(Activity a, String old, String new1, String new2, int field) {
		((TextView) a.findViewById(R.id.oldpwd)).setText(old);
		((TextView) a.findViewById(R.id.newpwd1)).setText(new1);
		((TextView) a.findViewById(R.id.newpwd2)).setText(new2);
		a.findViewById(R.id.suretv).performClick();
		// Only the named field is read, so the caller must pass the field the expected check
		// marks; a field with no error gives null.
		CharSequence error = ((TextView) a.findViewById(field)).getError();
		return error == null ? null : error.toString();
	}

	private static String savedPwd() {
		// Read through the application context rather than the activity, so the value is the one
		// the app keeps between screens.
		return PreferenceUtils.getInstance(MsApplication.getContext()).getString("userPwd");
	}

	@Test
	public void feedbackRefusesEmptyThenSendsAndClears() {
		newStudent();
		FeedActivity a = open(FeedActivity.class);
		a.findViewById(R.id.feed_tv).performClick();
		// No wait is needed here: the empty-content check happens on the tap itself, before any
		// request.
		assertEquals("内容不能为空", toast());
		((TextView) a.findViewById(R.id.feed_et)).setText("视频很清楚");
		a.findViewById(R.id.feed_tv).performClick();
		assertTrue(AppStart.waitFor(() -> "发送成功！".equals(toast())));
		// On success the input is emptied, so the same text is not sent twice.
		assertEquals("", text(a, R.id.feed_et));
	}

	@Test
	public void feedbackRefusalKeepsText() {
		// A user with id 99999, which the backend does not know, is set as the app's user in the
		// same Base64-of-JSON form setUser takes, so the send is refused.
		XD_Users nobody = new XD_Users();
		nobody.setF_UserID("99999");
		String json = GsonUtils.getInstance1().toJson(nobody);
		MsApplication.setUser(Base64.encodeToString(json.getBytes(), Base64.DEFAULT));
		FeedActivity a = open(FeedActivity.class);
		((TextView) a.findViewById(R.id.feed_et)).setText("你好");
		a.findViewById(R.id.feed_tv).performClick();
		assertTrue(AppStart.waitFor(() -> "发送失败！用户不存在".equals(toast())));
		// On refusal the typed text stays, so the user can send it again.
		assertEquals("你好", text(a, R.id.feed_et));
	}

	@Test
	public void changePasswordStoresNewBase64Password() {
		XD_Users user = newStudent();
		ModifyPwdActivity a = open(ModifyPwdActivity.class);
		// The same value three times passes every length and empty check and stops at the
		// old-equals-new check on newpwd1, before any request.
		assertEquals("旧密码不能与新密码一致", change(a, PASSWORD, PASSWORD, PASSWORD, R.id.newpwd1));
		change(a, PASSWORD, "654321", "654321", R.id.newpwd1);
		assertTrue(AppStart.waitFor(() -> "修改成功".equals(toast())));
		// Concatenating the three texts checks that all fields were cleared with one assert.
		assertEquals("", text(a, R.id.oldpwd) + text(a, R.id.newpwd1) + text(a, R.id.newpwd2));
		assertEquals(StringUtils.encodeByBase64("654321"), savedPwd());
		// Logging in with the new password returns the same user id, so the backend changed it
		// too, not only the preference.
		assertEquals(user.getF_UserID(), login(user.getF_Email(), "654321").getF_UserID());
	}

	@Test
	public void changePasswordChecksInOrderAndShowsRefusal() {
		newStudent();
		ModifyPwdActivity a = open(ModifyPwdActivity.class);
		// Each call fills just enough to pass the earlier checks: "12345" has 5 characters and
		// fails the 6 minimum, "999999" has 6 and passes, "65432" fails the new-password length,
		// and "654321" against "654320" fails the match on newpwd2.
		assertEquals("原密码不能为空", change(a, "", "", "", R.id.oldpwd));
		assertEquals("原密码长度不能少于6位", change(a, "12345", "", "", R.id.oldpwd));
		assertEquals("新密码不能为空", change(a, "999999", "", "", R.id.newpwd1));
		assertEquals("新密码长度不能少于6位", change(a, "999999", "65432", "", R.id.newpwd1));
		assertEquals("新密码两次输入不一致", change(a, "999999", "654321", "654320", R.id.newpwd2));
		// Read before the refused request, so it can be compared with the preference afterwards.
		String saved = savedPwd();
		// A wrong old password: the backend refuses and the saved password stays.
		change(a, "999999", "654321", "654321", R.id.newpwd2);
		assertTrue(AppStart.waitFor(() -> "修改失败，原密码错误".equals(toast())));
		assertEquals(saved, savedPwd());
	}
}
