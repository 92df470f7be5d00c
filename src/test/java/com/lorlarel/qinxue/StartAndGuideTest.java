/*
 * Tests the splash screen, its choice between the guide and home, the login it performs with saved
 * credentials, and the guide pager. saved writes preferences as an earlier login would, with
 * isFirst false and the name and password Base64-encoded. launch opens the splash, advances the
 * clock until the splash finishes, and returns the screen it started.
 */
package com.lorlarel.qinxue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.lorlarel.qinxue.activity.GuideActivity;
import com.lorlarel.qinxue.activity.HomeActivity;
import com.lorlarel.qinxue.activity.LoadingActivity;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.utils.PreferenceUtils;
import com.lorlarel.qinxue.utils.StringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndGuideTest extends AppHarness {

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void saved(String name, String pwd) {
		PreferenceUtils.getInstance(MsApplication.getContext()).putBoolean("isFirst", false)
				.putString("userName", StringUtils.encodeByBase64(name))
				.putString("userPwd", StringUtils.encodeByBase64(pwd)).commit();
	}

	/** Starts the app and returns what it opens once the splash is over. */
	private static Intent launch() {
		Activity splash = open(LoadingActivity.class);
		assertTrue(AppStart.waitFor(() -> {
			// Each poll moves the clock 100 ms, so the splash delay elapses while the wait loops.
			AppStart.clock(100);
			return splash.isFinishing();
		}));
		return started();
	}

	@Test
	public void firstLaunchShowsGuideLaterLaunchLogsInAndGoesHome() {
		Activity splash = open(LoadingActivity.class);
		// Nothing has started at 1900 ms; the next 100 ms crosses the delay, so the splash acts at
		// about 2000 ms.
		AppStart.clock(1900);
		assertNull(started());
		AppStart.clock(100);
		Intent guide = started();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		// This test saved no isFirst value, and this first launch goes to the guide with an info
		// extra.
		assertNotNull(guide.getStringExtra("info"));
		assertTrue(splash.isFinishing());

		saved(STUDENT, PASSWORD);
		assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
		assertEquals("小明", MsApplication.getLoginUser().getF_AntionName());
	}

	@Test
	public void wrongSavedPasswordOrNoBackendStillGoesHomeWithoutUser() throws Exception {
		// A wrong saved password still reaches home, only without a logged-in user.
		saved(STUDENT, "654321");
		assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
		assertNull(MsApplication.getLoginUser());
		saved(STUDENT.toUpperCase(), PASSWORD);
		// With the connection down no login completes, and home again opens without a user.
		try (NetUtilsTest.Offline o = new NetUtilsTest.Offline(false)) {
			assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
		}
		assertNull(MsApplication.getLoginUser());
	}

	@Test
	public void guideDotsAndSwipeThenLastPageButtonGoesHome() {
		saved(STUDENT, PASSWORD);
		// isFirst is set back to true after saved, so the guide opens while credentials are
		// present.
		PreferenceUtils.getInstance(MsApplication.getContext()).putBoolean("isFirst", true).commit();
		GuideActivity guide = open(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_vp);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.guide_line_linear);
		assertEquals(5, pager.getAdapter().getCount());
		// The dot of the page shown is disabled and the others are enabled, so the disabled dot
		// marks the current page.
		assertFalse(dots.getChildAt(0).isEnabled());
		dots.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertFalse(dots.getChildAt(2).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());
		// Moving the pager directly shifts the mark the same way a dot tap does.
		pager.setCurrentItem(4);
		assertFalse(dots.getChildAt(4).isEnabled());
		assertTrue(dots.getChildAt(2).isEnabled());
		// A tap on the dot of the page shown keeps it marked.
		dots.getChildAt(4).performClick();
		assertFalse(dots.getChildAt(4).isEnabled());

		// The start button clears isFirst, finishes the guide and logs in with the saved
		// credentials on the way to home.
		guide.findViewById(R.id.intoBtn).performClick();
		assertFalse(PreferenceUtils.getInstance(guide).getBoolean("isFirst"));
		assertTrue(AppStart.waitFor(guide::isFinishing));
		assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("小明", MsApplication.getLoginUser().getF_AntionName());
	}
}
