/*
 * Tests the login screen: its local field checks and their order, a password the backend refuses,
 * a failure with no connection, and successful logins by email and by mobile number. The screen
 * field is shared with the helper type, so each test assigns it before the first call. type clears
 * both field errors, fills the fields, taps 登录 and returns the name field's error first, then the
 * password field's error. A successful login must finish the screen, keep the name and password as
 * Base64 preferences, set the app's login user and send the login_success broadcast.
 */
package com.lorlarel.qinxue;

import android.content.Intent;
import android.widget.EditText;

import com.lorlarel.qinxue.activity.LoginActivity;
import com.lorlarel.qinxue.activity.RegeistActivity;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppHarness {

	private LoginActivity screen;

	/** Types the name and password and taps 登录; returns the error shown on a field, or null. */
	private CharSequence type(String name, String pwd) {
		EditText nameEt = (EditText) screen.findViewById(R.id.login_name_et);
		EditText pwdEt = (EditText) screen.findViewById(R.id.login_pwd_et);
		// Errors are cleared first so an error left by an earlier call is not returned again.
		nameEt.setError(null);
		pwdEt.setError(null);
		nameEt.setText(name);
		pwdEt.setText(pwd);
		screen.findViewById(R.id.login_login_tv).performClick();
		return nameEt.getError() != null ? nameEt.getError() : pwdEt.getError();
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void logsInKeepsBase64AndBroadcasts() {
		screen = open(LoginActivity.class);
		assertTrue(AppStart.texts(screen).contains("登录"));
		// mistake: nothing typed
		assertEquals("邮箱或手机号不能为空", type("", "").toString());
		screen.findViewById(R.id.login_to_regeist).performClick();
		assertEquals(RegeistActivity.class.getName(), started().getComponent().getClassName());

		// null means both local checks passed and the request was sent; the screen finishes only
		// when the reply arrives.
		assertNull(type(STUDENT, PASSWORD));
		assertTrue(AppStart.waitFor(screen::isFinishing));
		PreferenceUtils prefs = PreferenceUtils.getInstance(screen);
		// The preferences hold the name and password Base64 encoded, not as typed.
		assertEquals("c3R1ZGVudEBxaW54dWUuZXhhbXBsZQ==", prefs.getString("userName"));
		assertEquals("MTIzNDU2", prefs.getString("userPwd"));
		assertEquals("10001", MsApplication.getLoginUser().getF_UserID());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast sent is the one checked, so earlier broadcasts do not matter.
		assertEquals("com.lorlarel.qinxue.action.login_success", sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void checksFieldsShowsRefusalAndAcceptsMobile() throws Exception {
		screen = open(LoginActivity.class);
		assertEquals("密码不能为空", type(STUDENT, "").toString());
		// The format check rejects an email without a dotted domain, a 10-digit number and an
		// 11-digit number starting with 12; "13800138000" passes it and is then stopped by the
		// 5-character password.
		assertEquals("邮箱或手机号格式不正确", type("student@qinxue", PASSWORD).toString());
		assertEquals("邮箱或手机号格式不正确", type("1380013800", PASSWORD).toString());
		assertEquals("邮箱或手机号格式不正确", type("12800138000", PASSWORD).toString());
		assertEquals("密码长度至少6位", type("13800138000", "12345").toString());
		// A wrong password passes the local checks, so the refusal comes from the backend as a
		// toast, with no field error, no finish and no login user.
		assertNull(type(STUDENT, "654321"));
		assertTrue(AppStart.waitFor(() -> "密码错误".equals(toast())));
		assertFalse(screen.isFinishing());
		assertNull(MsApplication.getLoginUser());

		// no connection: a message, and the screen stays
		try (NetUtilsTest.Offline o = new NetUtilsTest.Offline(false)) {
			// "1234567" passes the local checks, so the failure comes from the dropped request.
			type("13800138000", "1234567");
			assertTrue(AppStart.waitFor(() -> "登录失败，请稍候再试".equals(toast())));
		}
		assertFalse(screen.isFinishing());
		assertNull(type("13800138000", PASSWORD));
		assertTrue(AppStart.waitFor(screen::isFinishing));
		assertEquals("小明", MsApplication.getLoginUser().getF_AntionName());
		screen = open(LoginActivity.class);
		// goHome finishes the screen without logging in.
		screen.findViewById(R.id.goHome).performClick();
		assertTrue(screen.isFinishing());
	}
}
