/*
 * Checks the home screen for a logged-in student and for a visitor. The first test reads the grade
 * and subject radio groups, the banner pager and its timed advance on AppStart.clock, paging by
 * pull-up, item clicks and the filter button, then destroys the screen and checks that the banners
 * stop. The second test opens the screen logged out, logs in, sends the login broadcast and checks
 * the rebuilt grades, then presses Back twice with a SecurityManager that turns System.exit into
 * an exception. Started activities are read from the Robolectric application shadow, one intent
 * per call.
 */
package com.lorlarel.qinxue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lorlarel.qinxue.activity.FilterActivity;
import com.lorlarel.qinxue.activity.HomeActivity;
import com.lorlarel.qinxue.activity.LoginActivity;
import com.lorlarel.qinxue.activity.SummaryPlayActivity;
import com.lorlarel.qinxue.activity.UserCenterActivity;
import com.lorlarel.qinxue.entity.XD_SummaryVideo;
import com.lorlarel.qinxue.fragment.BannerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.security.Permission;

import stub.host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppHarness {

	private static String checked(RadioGroup group) {
		// The checked id is used as a child index; the isChecked assert confirms the button found
		// this way really is the checked one.
		RadioButton button = (RadioButton) group.getChildAt(group.getCheckedRadioButtonId());
		assertTrue(button.isChecked());
		return button.getText().toString();
	}

	private static String started() {
		// getNextStartedActivity consumes the intent it returns, so each call must follow the
		// click that started its activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void studentSeesGradeSubjectsBannersAndPages() throws Exception {
		login(STUDENT, PASSWORD);
		// The controller is kept so the screen can be destroyed at the end of the test.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		final ListView list = (ListView) home.findViewById(R.id.list_view);
		// The first page loads asynchronously and holds 10 summaries.
		assertTrue(AppStart.waitFor(() -> list.getAdapter().getCount() == 10));
		RadioGroup grades = (RadioGroup) home.findViewById(R.id.grade_rg);
		RadioGroup subjects = (RadioGroup) home.findViewById(R.id.sub_rg);
		assertEquals(12, grades.getChildCount());
		assertEquals("初一", checked(grades));
		assertEquals("全部", checked(subjects));
		String[] names = { "全部", "语文", "数学", "英语", "生物" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((RadioButton) subjects.getChildAt(i)).getText());
		}
		ViewPager banners = (ViewPager) home.findViewById(R.id.banner_pager);
		// The banner fragment keeps its image address in a private field, so it is read by
		// reflection from the pager adapter's item 0.
		Field url = BannerFragment.class.getDeclaredField("url");
		url.setAccessible(true);
		assertEquals("http://img.example/UploadFile/SystemImages/banner1.jpg",
				url.get(((android.support.v4.app.FragmentStatePagerAdapter) banners.getAdapter()).getItem(0)));
		// Advancing the clock by 10000 ms moves the pager from banner 0 to banner 1.
		AppStart.clock(10000);
		assertEquals(1, banners.getCurrentItem());

		// pull-up, as the library calls it when the user drags past the end
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) home.findViewById(R.id.scroll);
		// The two-way listener is taken from the library view so a pull-up can be fired directly.
		PullToRefreshBase.OnRefreshListener2<ScrollView> pull = ReflectionHelpers.getField(scroll, "mOnRefreshListener2");
		// mistake: no connection; the next pull-up asks for the same page again
		try (NetUtilsTest.Offline o = new NetUtilsTest.Offline(false)) {
			pull.onPullUpToRefresh(scroll);
			assertTrue(idleNetwork());
		}
		// The failed page request adds nothing to the list.
		assertEquals(10, list.getAdapter().getCount());
		pull.onPullUpToRefresh(scroll);
		// The retried page brings one more summary, the 11th, at position 10.
		assertTrue(AppStart.waitFor(() -> list.getAdapter().getCount() == 11));
		assertEquals("s11", ((XD_SummaryVideo) list.getItemAtPosition(10)).getF_SummaryVideoID());
		// mistake: a course that is not online yet
		list.performItemClick(null, 10, 10);
		assertEquals("该课程将于2030-09-01 08:00:00上线哦", toast());
		list.performItemClick(null, 0, 0);
		// Position 0 starts SummaryPlayActivity, passing the summary as a Serializable extra named
		// "summary".
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SummaryPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("s01", ((XD_SummaryVideo) play.getSerializableExtra("summary")).getF_SummaryVideoID());
		home.findViewById(R.id.filter).performClick();
		assertEquals(FilterActivity.class.getName(), started());

		// Subject 4 has no summaries for this grade, so the empty view shows and the list is
		// empty.
		subjects.getChildAt(4).performClick();
		final View empty = home.findViewById(R.id.empty);
		assertTrue(AppStart.waitFor(() -> empty.getVisibility() == View.VISIBLE));
		assertEquals(0, list.getAdapter().getCount());
		// A grade click reloads the list and resets the subject to 全部, as the final assert checks.
		grades.getChildAt(7).performClick();
		assertTrue(AppStart.waitFor(() -> list.getAdapter().getCount() == 1));
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals("全部", checked(subjects));

		// Closed, the screen turns its banners no more.
		controller.destroy();
		// The pager's item is noted after destroy, so the clock advance of 20000 ms that follows
		// must leave it unchanged.
		int shown = banners.getCurrentItem();
		AppStart.clock(20000);
		assertEquals(shown, banners.getCurrentItem());
	}

	@Test
	public void loginBroadcastRebuildsAndBackTwiceExits() {
		// No user is logged in, so the first grade, 一年级, is the checked one.
		HomeActivity home = open(HomeActivity.class);
		final RadioGroup grades = (RadioGroup) home.findViewById(R.id.grade_rg);
		assertTrue(AppStart.waitFor(() -> grades.getChildCount() == 12));
		assertEquals("一年级", checked(grades));
		// Logged out, the action image leads to LoginActivity; after login the same image leads to
		// UserCenterActivity.
		home.findViewById(R.id.main_action_img).performClick();
		assertEquals(LoginActivity.class.getName(), started());

		// The student's grade is already the checked one: the rebuild must still check it.
		final View before = grades.getChildAt(6);
		// Clicking grade 6 first makes the student's grade the checked one before the broadcast,
		// so the rebuild must check it again rather than rely on a change.
		before.performClick();
		login(STUDENT, PASSWORD);
		home.sendBroadcast(new Intent("com.lorlarel.qinxue.action.login_success"));
		// The rebuild replaces the grade buttons, so a new view at index 6 shows that it has
		// happened.
		assertTrue(AppStart.waitFor(() -> grades.getChildAt(6) != before));
		assertEquals("初一", checked(grades));
		home.findViewById(R.id.main_action_img).performClick();
		assertEquals(UserCenterActivity.class.getName(), started());

		// The first Back only shows a toast and leaves the screen open.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", toast());
		assertTrue(!home.isFinishing());
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows every other action, so setting and restoring the manager works;
		// checkExit throws, so System.exit(0) in the second Back surfaces as a SecurityException
		// carrying its status.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("the second Back did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally so later tests run without the exit-blocking manager, even when
			// the assert fails.
			System.setSecurityManager(old);
		}
		// The screen is finishing as well, so finish is called before the exit.
		assertTrue(home.isFinishing());
	}
}
