package com.lorlarel.qinxue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lorlarel.qinxue.activity.RecoderActivity;
import com.lorlarel.qinxue.activity.SummaryPlayActivity;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.XD_SummaryVideo;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.host.AppStart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RecordsTest extends AppHarness {

	/** The titles the grid's cells show, in order. */
	static List<String> titles(PullToRefreshGridView pull) {
		List<String> out = new ArrayList<String>();
		GridView grid = pull.getRefreshableView();
		// Only the cells currently laid out as children are counted, not the adapter's whole
		// count.
		for (int i = 0; i < grid.getChildCount(); i++) {
			out.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_fav_title)).getText().toString());
		}
		return out;
	}

	/** Pulls the grid as the library does when the user drags past its end. */
	static void pull(PullToRefreshGridView pull, boolean up) {
		// Reads the library's private listener field and calls it directly instead of simulating a
		// drag.
		PullToRefreshBase.OnRefreshListener2<GridView> l = ReflectionHelpers.getField(pull, "mOnRefreshListener2");
		if (up) {
			l.onPullUpToRefresh(pull);
		} else {
			l.onPullDownToRefresh(pull);
		}
	}

	/** Taps a cell and returns the id of the summary the started player got. */
	static String tap(android.app.Activity a, PullToRefreshGridView pull, int position) {
		GridView grid = pull.getRefreshableView();
		grid.performItemClick(null, position, position);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(SummaryPlayActivity.class.getName(), started.getComponent().getClassName());
		return ((XD_SummaryVideo) started.getSerializableExtra("summary")).getF_SummaryVideoID();
	}

	/** Opens a grid screen whose first page fails to load (no connection). */
	static PullToRefreshGridView offline(Class<? extends android.app.Activity> type) throws Exception {
		// The grid is returned after the Offline closes, so the network is back for later pulls
		// while the first page has already failed.
		try (NetUtilsTest.Offline o = new NetUtilsTest.Offline(false)) {
			android.app.Activity a = open(type);
			assertTrue(idleNetwork());
			return (PullToRefreshGridView) a.findViewById(R.id.pullGrid);
		}
	}

	private static void watch(XD_Users user, String summaryId) {
		// A failure leaves done false, so the wait fails the test.
		final boolean[] done = new boolean[1];
		BizUtils.addRecord(user.getF_UserID(), user.getF_AntionName(), summaryId, new NetCallBack<String>() {
			public void onSuccess(String result) {
				done[0] = true;
			}

			public void onFailure(HttpException e, String msg) {
			}
		});
		assertTrue(AppStart.waitFor(() -> done[0]));
	}

	/** Records newest first, two a page; pull-up appends, past the end keeps; pull-down reloads; tap plays. */
	@Test
	public void recordsGrid() throws Exception {
		XD_Users user = newStudent();
		// Watched in this order, the records read newest first as s03, s06, s02; at two a page,
		// page 1 holds s03 and s06 and page 2 holds s02.
		for (String s : new String[] { "s02", "s06", "s03" }) {
			watch(user, s);
		}
		// The first page fails to load (no connection); a pull-up then shows the next page.
		final PullToRefreshGridView later = offline(RecoderActivity.class);
		// The failed first load still counts as page 1, so this pull-up fetches page 2 with its
		// single record.
		pull(later, true);
		assertTrue(AppStart.waitFor(() -> titles(later).size() == 1));
		assertEquals("文言文入门：《论语》十二章", titles(later).get(0));

		RecoderActivity a = open(RecoderActivity.class);
		final PullToRefreshGridView pull = (PullToRefreshGridView) a.findViewById(R.id.pullGrid);
		assertTrue(AppStart.waitFor(() -> titles(pull).size() == 2));
		assertTrue(AppStart.texts(a).contains("播放记录"));
		assertEquals(Arrays.asList("记叙文写作：写好一件事", "几何图形初步"), titles(pull));

		pull(pull, true);
		assertTrue(AppStart.waitFor(() -> titles(pull).size() == 3));
		assertEquals("文言文入门：《论语》十二章", titles(pull).get(2));
		// Page 3 is empty, and an empty page must not clear the cells already shown.
		pull(pull, true); // past the end: the empty page keeps the cells
		assertTrue(idleNetwork());
		assertEquals(3, titles(pull).size());

		// A pull-down reloads page 1 alone, dropping the appended third cell.
		pull(pull, false);
		assertTrue(AppStart.waitFor(() -> titles(pull).size() == 2));
		// Cell 1 of the reloaded page is s06.
		assertEquals("s06", tap(a, pull, 1));
	}
}
