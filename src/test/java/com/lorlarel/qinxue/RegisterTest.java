/*
 * Tests the registration screen: the order of its field checks, the backend's refusal of a taken
 * name, and a successful register that logs in, finishes and opens home. fill writes values into
 * the fields in FIELDS order, and submit taps the register button and reads one field's error.
 */
package com.lorlarel.qinxue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.lorlarel.qinxue.activity.HomeActivity;
import com.lorlarel.qinxue.activity.RegeistActivity;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.entity.XD_Users;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.host.AppStart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Register. */
public class RegisterTest extends AppHarness {

	private static final int[] FIELDS = { R.id.re_name, R.id.re_pwd, R.id.re_pwd_sec, R.id.re_nick, R.id.re_school };

	private static void fill(Activity a, String... values) {
		// Only the first values.length fields are written, so fill(a, name) replaces just the name
		// and keeps the rest; more than five values throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < values.length; i++) {
			((TextView) a.findViewById(FIELDS[i])).setText(values[i]);
		}
	}

	/** Taps the button and returns the error the field shows. */
	private static String submit(Activity a, int field) {
		a.findViewById(R.id.re_tv).performClick();
		CharSequence error = ((TextView) a.findViewById(field)).getError();
		return error == null ? null : error.toString();
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void registerLogsInAndOpensHome() {
		RegeistActivity a = open(RegeistActivity.class);
		// The school field already offers suggestions when the screen opens.
		assertTrue(((AutoCompleteTextView) a.findViewById(R.id.re_school)).getAdapter().getCount() > 0);
		fill(a, "abc", "123456", "123456", "小红", "第一中学");
		// rb2 selects the identity that the stored user later reports as 家长.
		a.findViewById(R.id.rb2).performClick();
		assertEquals("邮箱或手机号格式不正确", submit(a, R.id.re_name));
		// nanoTime makes the name unique per run, so the backend never refuses it as already
		// taken.
		String name = "r" + System.nanoTime() + "@test.example";
		fill(a, name);
		a.findViewById(R.id.re_tv).performClick();
		assertTrue(AppStart.waitFor(a::isFinishing));
		assertEquals("注册成功", toast());
		assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
		XD_Users user = MsApplication.getLoginUser();
		assertEquals(name, user.getF_Email());
		assertEquals("小红", user.getF_AntionName());
		assertEquals("家长", user.getF_PersonTypeCode());
		// A fresh login with the new name and password shows that the backend stored the school
		// too.
		assertEquals("第一中学", login(name, "123456").getF_School());
	}

	@Test
	public void registerChecksFieldsInOrderAndShowsRefusal() {
		RegeistActivity a = open(RegeistActivity.class);
		// Each submit reports only the first failing field, so every step fixes that field and the
		// error moves to the next one.
		assertEquals("邮箱或手机号不能为空", submit(a, R.id.re_name));
		fill(a, "1234567");
		assertEquals("邮箱或手机号格式不正确", submit(a, R.id.re_name));
		fill(a, "13912345678");
		assertEquals("密码不能为空", submit(a, R.id.re_pwd));
		fill(a, "13912345678", "12345");
		assertEquals("密码长度至少为6位", submit(a, R.id.re_pwd));
		fill(a, "13912345678", "123456", "123457");
		assertEquals("两次输入密码不一致", submit(a, R.id.re_pwd_sec));
		fill(a, "13912345678", "123456", "123456");
		assertEquals("昵称不能为空", submit(a, R.id.re_nick));
		fill(a, "13912345678", "123456", "123456", "小红");
		assertEquals("学校不能为空", submit(a, R.id.re_school));
		fill(a, "13912345678", "123456", "123456", "小红", "第一中学");
		a.findViewById(R.id.re_tv).performClick();
		// A missing identity is reported as a toast, and no screen has started even after 500 ms
		// of clock.
		assertEquals("身份不能为空", toast());
		AppStart.clock(500);
		assertNull(started());

		// A name already taken: the backend's refusal is shown, no user is stored and the page stays.
		fill(a, STUDENT);
		// The name reuses STUDENT, which is already registered, with rb1 as identity, while the
		// other fields keep their valid values.
		a.findViewById(R.id.rb1).performClick();
		a.findViewById(R.id.re_tv).performClick();
		assertTrue(AppStart.waitFor(() -> "该账号已被注册".equals(toast())));
		assertNull(MsApplication.getLoginUser());
		assertFalse(a.isFinishing());
		assertNull(started());
	}
}
