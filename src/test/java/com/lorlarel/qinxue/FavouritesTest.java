/*
 * Checks the favourites grid for the demo student. After a failed first page, a pull-up still
 * loads the next page. A normal open shows two titles, newest first, and the edit, select-all and
 * done controls show, tick and clear the cells' check boxes, which the helper reports as
 * shown/ticked counts. A pull-up adds a third item and a tap plays the second. A new student with
 * no favourites can still enter edit mode.
 */
package com.lorlarel.qinxue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lorlarel.qinxue.activity.FavActivity;

import org.junit.Test;

import java.util.Arrays;

import stub.host.AppStart;

import static org.junit.Assert.*;

public class FavouritesTest extends AppHarness {

	/** The cells' check boxes: how many show, how many are ticked ("shown/ticked"). */
	private static String boxes(GridView grid) {
		// A wait whose condition is already true lets pending UI work settle before the boxes are
		// counted.
		AppStart.waitFor(() -> true);
		int shown = 0, ticked = 0;
		// Only child views are counted, that is the cells currently laid out, not every adapter
		// item.
		for (int i = 0; i < grid.getChildCount(); i++) {
			CheckBox cb = (CheckBox) grid.getChildAt(i).findViewById(R.id.item_fav_cb);
			shown += cb.getVisibility() == View.VISIBLE ? 1 : 0;
			ticked += cb.isChecked() ? 1 : 0;
		}
		return shown + "/" + ticked;
	}

	/** The demo student's favourites, newest first; 编辑, select all / none, done; pull-up; tap plays. */
	@Test
	public void favouritesGrid() throws Exception {
		login(STUDENT, PASSWORD);
		// The first page fails to load (no connection); a pull-up then shows the next page.
		final PullToRefreshGridView later = RecordsTest.offline(FavActivity.class);
		RecordsTest.pull(later, true);
		assertTrue(AppStart.waitFor(() -> RecordsTest.titles(later).size() == 1));
		assertEquals("《春》朗读与赏析", RecordsTest.titles(later).get(0));

		FavActivity a = open(FavActivity.class);
		final PullToRefreshGridView pull = (PullToRefreshGridView) a.findViewById(R.id.pullGrid);
		GridView grid = pull.getRefreshableView();
		assertTrue(AppStart.waitFor(() -> RecordsTest.titles(pull).size() == 2));
		assertEquals(Arrays.asList("Unit 1 My name's Gina", "有理数的加减法"), RecordsTest.titles(pull));
		assertEquals("0/0", boxes(grid));

		TextView right = (TextView) a.findViewById(R.id.actionbar_right);
		TextView all = (TextView) a.findViewById(R.id.select_all);
		right.performClick();
		assertEquals("取消", right.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.select).getVisibility());
		assertEquals("2/0", boxes(grid));
		all.performClick();
		assertEquals("全不选", all.getText().toString());
		assertEquals("2/2", boxes(grid));
		all.performClick();
		assertEquals("全选", all.getText().toString());
		assertEquals("2/0", boxes(grid));
		// Ticks all again just before cancel, so the next check shows that cancel clears the ticks
		// and does not only hide the boxes.
		all.performClick();
		right.performClick(); // 取消 drops the selection
		assertEquals("0/0", boxes(grid));
		right.performClick();
		// Enters edit mode again and leaves it with done, which also leaves no box shown or
		// ticked.
		a.findViewById(R.id.complete).performClick();
		assertEquals("编辑", right.getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.select).getVisibility());
		assertEquals("0/0", boxes(grid));

		RecordsTest.pull(pull, true);
		assertTrue(AppStart.waitFor(() -> RecordsTest.titles(pull).size() == 3));
		assertEquals("《春》朗读与赏析", RecordsTest.titles(pull).get(2));
		assertEquals("s04", RecordsTest.tap(a, pull, 1));

		// A student without favourites can still enter the edit mode.
		newStudent();
		FavActivity empty = open(FavActivity.class);
		// idleNetwork must report the request pool drained, so the empty list has loaded before
		// edit mode is entered.
		assertTrue(idleNetwork());
		empty.findViewById(R.id.actionbar_right).performClick();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.select).getVisibility());
	}
}
