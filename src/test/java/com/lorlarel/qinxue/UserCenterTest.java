/*
 * Checks the user centre for a new student. A watch record for s06 is added through
 * BizUtils.addRecord first. The screen must then show it as the newest record, along with the
 * user's name and school. Each row must start its own screen, and clearing the cache must show a
 * toast.
 */
package com.lorlarel.qinxue;

import android.content.Intent;
import android.widget.TextView;

import com.lorlarel.qinxue.activity.FavActivity;
import com.lorlarel.qinxue.activity.FeedActivity;
import com.lorlarel.qinxue.activity.ModifyPwdActivity;
import com.lorlarel.qinxue.activity.RecoderActivity;
import com.lorlarel.qinxue.activity.UserCenterActivity;
import com.lorlarel.qinxue.activity.UserInfoActivity;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lidroid.xutils.exception.HttpException;

import org.junit.Test;

import stub.host.AppStart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** User centre. */
public class UserCenterTest extends AppHarness {

	private static String text(UserCenterActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void userCentreShowsUserAndNewestRecordAndOpensScreens() {
		XD_Users user = newStudent();
		// A one-element array lets the anonymous callback set a flag that the test's lambda can
		// read, since captured locals must be effectively final.
		final boolean[] watched = new boolean[1];
		BizUtils.addRecord(user.getF_UserID(), user.getF_AntionName(), "s06", new NetCallBack<String>() {
			public void onSuccess(String result) {
				watched[0] = true;
			}

			public void onFailure(HttpException e, String msg) {
			}
		});
		assertTrue(AppStart.waitFor(() -> watched[0]));

		UserCenterActivity a = open(UserCenterActivity.class);
		assertTrue(AppStart.waitFor(() -> "几何图形初步".equals(text(a, R.id.tv2))));
		assertEquals("刚刚", text(a, R.id.tv3));
		assertEquals(user.getF_AntionName(), text(a, R.id.user_center_name));
		assertEquals("第一中学", text(a, R.id.user_center_school));

		// The message row leads nowhere.
		a.findViewById(R.id.msgRl).performClick();
		// Robolectric's getNextStartedActivity gives null when no activity was started, so this
		// asserts that the click navigated nowhere.
		assertNull(shadowOf(a).getNextStartedActivity());

		int[] rows = { R.id.userInfoRl, R.id.actionbar_right, R.id.recoderRl, R.id.favRl, R.id.feedRl, R.id.changPwdRl };
		Class<?>[] screens = { UserInfoActivity.class, UserInfoActivity.class, RecoderActivity.class, FavActivity.class,
				FeedActivity.class, ModifyPwdActivity.class };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			// The call also removes the intent from the queue, so each pass sees only what its own
			// click started.
			Intent intent = shadowOf(a).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}

		a.findViewById(R.id.clearCache).performClick();
		assertTrue(AppStart.waitFor(() -> "清除图片缓存成功！".equals(toast())));
	}
}
