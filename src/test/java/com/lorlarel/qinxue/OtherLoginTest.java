/*
 * Tests third-party sign-in from the qq_login and wx_login buttons. signIn opens LoginActivity,
 * taps a button, waits for the next started activity, checks that it is OtherUserInfoActivity and
 * that the login screen finishes, and returns that form. The first test fills and saves the form,
 * which registers the user, logs them in and broadcasts login_success, then signs in with the same
 * button again and expects a login without the form. The second test checks the form's nickname,
 * mobile and QQ-number errors and that nothing is saved.
 */
package com.lorlarel.qinxue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlarel.qinxue.activity.LoginActivity;
import com.lorlarel.qinxue.activity.OtherUserInfoActivity;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.XD_Users;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import stub.host.AppStart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** QQ / WeChat login through the sign-in stand-in. */
public class OtherLoginTest extends AppHarness {
	/**
	 * Gives each test a fresh directory for the picked avatar file, removed after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static Activity signIn(int button) {
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(button).performClick();
		// A one-element array lets the lambda store the activity it found, since a local captured
		// by a lambda cannot be reassigned.
		final Activity[] form = new Activity[1];
		assertTrue(AppStart.waitFor(() -> (form[0] = AppStart.next()) != null));
		assertTrue(form[0] instanceof OtherUserInfoActivity);
		assertTrue(login.isFinishing());
		return form[0];
	}

	private static void set(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	@Test
	public void qqUnknownUidCompletesFormThenKnownUidLogsIn() throws Exception {
		Activity form = signIn(R.id.qq_login);
		// The form opens with a nickname already filled in for the account.
		assertEquals("QQ用户", ((EditText) form.findViewById(R.id.com_nickName)).getText().toString());
		// An avatar picked before the form is complete is uploaded, and the save keeps it.
		ProfileTest.pickAvatar(form, tmp.newFolder());
		// The avatar upload must settle before the form is saved, so the save can keep its result.
		assertTrue(idleNetwork());
		set(form, R.id.com_school, "第一中学");
		form.findViewById(R.id.actionbar_right).performClick();
		// Saving with neither mobile nor email stops at this check, before any request.
		assertEquals("手机和邮箱不能都为空", toast());
		// nanoTime makes the email different on each run, so the registration never meets an
		// address already taken.
		String email = "qq" + System.nanoTime() + "@test.example";
		set(form, R.id.com_email, email);
		form.findViewById(R.id.actionbar_right).performClick();
		assertTrue(AppStart.waitFor(form::isFinishing));
		assertEquals("完善信息成功，您可以使用手机号或邮箱进行登录，密码默认为123456", toast());
		XD_Users user = MsApplication.getLoginUser();
		assertEquals("QQ用户", user.getF_AntionName());
		assertEquals(email, user.getF_Email());
		// The saved image name starts with "img", the form the upload returns.
		assertTrue(user.getF_PersonImage(), user.getF_PersonImage().startsWith("img"));
		assertEquals("com.lorlarel.qinxue.action.login_success",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

		// The same QQ account again (after the 3 s GET cache of the HTTP layer): its uid is known now,
		// so it logs in without the form.
		BizUtils.clearSavedUserInfo();
		Thread.sleep(3000);
		LoginActivity again = open(LoginActivity.class);
		again.findViewById(R.id.qq_login).performClick();
		assertTrue(AppStart.waitFor(again::isFinishing));
		// No activity was started: the form is skipped for a known uid.
		assertNull(AppStart.next());
		assertEquals(user.getF_UserID(), MsApplication.getLoginUser().getF_UserID());
	}

	@Test
	public void weChatFormTakesItsNicknameAndChecksFields() {
		Activity form = signIn(R.id.wx_login);
		assertEquals("微信用户", ((EditText) form.findViewById(R.id.com_nickName)).getText().toString());
		set(form, R.id.com_nickName, "");
		form.findViewById(R.id.actionbar_right).performClick();
		assertEquals("昵称不能为空", ((EditText) form.findViewById(R.id.com_nickName)).getError().toString());
		set(form, R.id.com_nickName, "小微");
		set(form, R.id.com_school, "第一中学");
		set(form, R.id.com_mobile, "12345");
		form.findViewById(R.id.actionbar_right).performClick();
		// A 5-digit mobile number fails the mobile format check.
		assertEquals("手机格式不正确", ((EditText) form.findViewById(R.id.com_mobile)).getError().toString());
		set(form, R.id.com_mobile, "13912345678");
		set(form, R.id.com_qq, "0123");
		form.findViewById(R.id.actionbar_right).performClick();
		// "0123" fails the QQ-number check, which comes after the mobile check.
		assertEquals("QQ号格式错误", ((EditText) form.findViewById(R.id.com_qq)).getError().toString());
		// Advancing the clock by 500 ms lets any pending work run, so the asserts below show that
		// the refused save neither closed the form nor logged anyone in.
		AppStart.clock(500);
		assertFalse(form.isFinishing());
		assertNull(MsApplication.getLoginUser());
	}
}
