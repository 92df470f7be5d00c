/*
 * Runs app tests under Robolectric, starting the backend through AppStart before each test. Its
 * helpers log in and register fresh students, open activities through their full lifecycle, wait
 * for the network pool to drain, and read the latest toast. Login stores the Base64 name and
 * password plus the user JSON, so any later getLoginUser call returns that user.
 */
package com.lorlarel.qinxue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.net.NetUtils;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.PreferenceUtils;
import com.lorlarel.qinxue.utils.StringUtils;
import com.lidroid.xutils.exception.HttpException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

import java.util.concurrent.atomic.AtomicInteger;

import stub.host.AppStart;

/** Runs the app under Robolectric against the backend stand-in, as the start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	/**
	 * Counter mixed into registration names to help keep students made in one run apart.
	 */
	private static final AtomicInteger users = new AtomicInteger();
	public static final String STUDENT = "student@qinxue.example";
	public static final String PASSWORD = "123456";

	@Before
	public void startBackend() {
		AppStart.startBackend();
	}

	/** Logs in through BizUtils and keeps the user as LoginActivity does. */
	public static XD_Users login(String name, String pwd) {
		// The callback writes into a one-element array because the anonymous class can capture
		// only effectively final locals; waitFor then polls until either a reply or a failure
		// message arrives.
		final String[] reply = new String[1];
		final String base64Name = StringUtils.encodeByBase64(name);
		final String base64Pwd = StringUtils.encodeByBase64(pwd);
		BizUtils.loginUser(base64Name, base64Pwd, new NetCallBack<String>() {
			public void onSuccess(String result) {
				reply[0] = result;
			}

			public void onFailure(HttpException e, String msg) {
				reply[0] = msg;
			}
		});
		AppStart.waitFor(() -> reply[0] != null);
		BaseEntity entity = GsonUtils.getInstance().fromJson(reply[0], BaseEntity.class);
		// Any code other than "0" fails the test with the server's message.
		if (!"0".equals(entity.getCode())) {
			throw new AssertionError(entity.getMessage());
		}
		PreferenceUtils.getInstance(MsApplication.getContext()).putString("userName", base64Name)
				.putString("userPwd", base64Pwd).commit();
		// The data JSON is encoded with the same DEFAULT flag that getLoginUser decodes with, and
		// the user returned is freshly parsed from it.
		MsApplication.setUser(Base64.encodeToString(entity.getData().getBytes(), Base64.DEFAULT));
		return MsApplication.getLoginUser();
	}

	/** Registers a new student (whose lists no cache holds yet) and logs in. */
	public static XD_Users newStudent() {
		final String name = "u" + System.nanoTime() % 1000000 + users.incrementAndGet() + "@test.example";
		// Success and failure both end the wait, so a name that already exists still goes on to
		// login, which then checks the code.
		final boolean[] done = new boolean[1];
		BizUtils.regeistUser(name, PASSWORD, "同学" + users.get(), "第一中学", "学生", new NetCallBack<String>() {
			public void onSuccess(String result) {
				done[0] = true;
			}

			public void onFailure(HttpException e, String msg) {
				done[0] = true;
			}
		});
		AppStart.waitFor(() -> done[0]);
		return login(name, PASSWORD);
	}

	public static <T extends Activity> T open(Class<T> type) {
		// setup takes the activity through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(type).setup().get();
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits until no request is in flight and the replies have been handled. */
	public static boolean idleNetwork() {
		// Reads the private executor of NetUtils' static http client by reflection, so these field
		// names must match that class.
		final ThreadPoolExecutor pool = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(NetUtils.class, "http"), "executor");
		boolean idle = AppStart.waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		// A second wait with a condition that is already true gives queued replies their turn
		// before returning.
		AppStart.waitFor(() -> true);
		return idle;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
