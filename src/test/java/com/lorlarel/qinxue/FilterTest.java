/*
 * Tests the filter screen, whose grade and subject radio groups choose which modules an expandable
 * list shows, and the result screen a module or group opens. pullUp fires a pull-to-refresh view's
 * listener by reflection, the way a lifted finger would; pullUpOffline does the same behind
 * NetUtilsTest.Offline and then checks that the screen's nowPage counter stayed at 1. titles and
 * modules flatten adapters into string lists so a whole screen can be checked with one assert. The
 * test steps in order from the logged-in student's default grade through an empty grade, another
 * grade and subject, a child click, back, and a group click.
 */
package com.lorlarel.qinxue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorlarel.qinxue.activity.FilterActivity;
import com.lorlarel.qinxue.activity.FilterResultActivity;
import com.lorlarel.qinxue.entity.Model;
import com.lorlarel.qinxue.entity.XD_SummaryVideo;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FilterTest extends AppHarness {

	/** Pulls a PullToRefresh view up to its end, as the library does when the finger is lifted. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static void pullUp(PullToRefreshBase view) throws Exception {
		// Both listener fields are private to the library view, so they are read by reflection;
		// the one that is set decides which call follows.
		Field one = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		Field two = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		one.setAccessible(true);
		two.setAccessible(true);
		// Puts the view in its refreshing state without scrolling, so the later isRefreshing
		// checks see it end only when the screen completes the refresh.
		view.setRefreshing(false);
		if (one.get(view) != null) {
			((PullToRefreshBase.OnRefreshListener) one.get(view)).onRefresh(view);
		} else {
			((PullToRefreshBase.OnRefreshListener2) two.get(view)).onPullUpToRefresh(view);
		}
	}

	/** mistake: a pull-up without connection ends its refresh, and the screen keeps its page for the next one. */
	static void pullUpOffline(PullToRefreshBase view, Object screen) throws Exception {
		// Offline(false) drops every request, so the pull-up fails as with no connection; closing
		// it restores the previous proxy selector.
		try (NetUtilsTest.Offline o = new NetUtilsTest.Offline(false)) {
			pullUp(view);
			// Asserted inside the block so the failed request has settled before the proxy is
			// restored.
			assertTrue(idleNetwork());
		}
		assertFalse(view.isRefreshing());
		// nowPage still 1 shows that the failed request left the page counter as it was, so the
		// next pull-up asks for the same page again.
		assertEquals(1, (int) ReflectionHelpers.getField(screen, "nowPage"));
	}

	/** The titles a summary list shows. */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		// The null check is repeated on each pass, so a list without an adapter yet gives an empty
		// list instead of throwing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			titles.add(((XD_SummaryVideo) list.getAdapter().getItem(i)).getF_SummaryTitle());
		}
		return titles;
	}

	private static List<String> modules(ExpandableListAdapter adapter) {
		List<String> names = new ArrayList<String>();
		// Each group name is followed by its children, prefixed with "-", for example "[阅读,
		// -现代文阅读, -文言文阅读, 写作, -记叙文写作]".
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			names.add(((Model) adapter.getGroup(g)).getF_ModuleName());
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				names.add("-" + ((Model) adapter.getChild(g, c)).getF_ModuleName());
			}
		}
		return names;
	}

	@Test
	public void filtersByGradeSubjectAndModule() throws Exception {
		login(STUDENT, PASSWORD);
		FilterActivity filter = open(FilterActivity.class);
		final PullToRefreshBase pull = (PullToRefreshBase) filter.findViewById(R.id.pull_expand_list);
		final ExpandableListView list = (ExpandableListView) pull.getRefreshableView();
		final RadioGroup grades = (RadioGroup) filter.findViewById(R.id.grade_rg);
		final RadioGroup subjects = (RadioGroup) filter.findViewById(R.id.sub_rg);
		// The module list loads asynchronously; two groups mean the first subject's modules have
		// arrived.
		assertTrue(AppStart.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2));
		// The user's grade 初一 is checked, its first subject 语文 shows its module groups, expanded.
		assertEquals("初一", ((TextView) grades.findViewById(grades.getCheckedRadioButtonId())).getText());
		assertEquals(4, subjects.getChildCount());
		assertEquals("生物", ((TextView) subjects.getChildAt(3)).getText());
		assertEquals("[阅读, -现代文阅读, -文言文阅读, 写作, -记叙文写作]", modules(list.getExpandableListAdapter()).toString());
		// Group 1 is already expanded without a click.
		assertTrue(list.isGroupExpanded(1));
		pullUpOffline(pull, filter);
		// After the offline attempt, a real pull-up must end its refresh and leave the two groups
		// in place.
		pullUp(pull);
		assertTrue(AppStart.waitFor(() -> !pull.isRefreshing()) && idleNetwork());
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());

		// A grade and subject without modules: the empty text.
		grades.getChildAt(9).performClick();
		assertTrue(AppStart.waitFor(() -> filter.findViewById(R.id.empty).getVisibility() == View.VISIBLE) && idleNetwork());
		assertEquals(0, list.getExpandableListAdapter().getGroupCount());

		grades.getChildAt(6).performClick();
		// Changing the grade reloads the subjects, so the test waits for both the four subjects
		// and the two groups before choosing subject 1.
		assertTrue(AppStart.waitFor(() -> subjects.getChildCount() == 4 && list.getExpandableListAdapter().getGroupCount() == 2));
		subjects.getChildAt(1).performClick();
		assertTrue(AppStart.waitFor(() -> modules(list.getExpandableListAdapter()).contains("-方程与方程组")));
		// With modules present, the empty view is hidden again.
		assertEquals(View.GONE, filter.findViewById(R.id.empty).getVisibility());

		// A module opens the results with the path and that module's summaries.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
		// AppStart.next gives the activity the click started, whose path text joins grade, subject
		// and module with ">".
		FilterResultActivity result = (FilterResultActivity) AppStart.next();
		assertEquals("初一>数学>方程与方程组", ((TextView) result.findViewById(R.id.pathTv)).getText());
		final ListView summaries = (ListView) result.findViewById(R.id.listView);
		assertTrue(AppStart.waitFor(() -> titles(summaries).size() == 2));
		assertEquals("[一元一次方程精讲, 二元一次方程组（预告）]", titles(summaries).toString());
		// Pull-up asks for page 2 (empty here): the page is kept, the refresh ends.
		final PullToRefreshBase scroll = (PullToRefreshBase) result.findViewById(R.id.scroll);
		// The result screen keeps its own nowPage, so the same offline check applies to it.
		pullUpOffline(scroll, result);
		pullUp(scroll);
		assertTrue(AppStart.waitFor(() -> !scroll.isRefreshing()) && idleNetwork());
		assertEquals(2, titles(summaries).size());

		// Its filter button goes back.
		result.findViewById(R.id.actionbar_right).performClick();
		// The filter button on the result screen finishes it rather than starting a new filter
		// screen.
		assertTrue(result.isFinishing());
		// A group opens the results of all its modules.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 0);
		result = (FilterResultActivity) AppStart.next();
		assertEquals("初一>数学>几何", ((TextView) result.findViewById(R.id.pathTv)).getText());
		final ListView geometry = (ListView) result.findViewById(R.id.listView);
		assertTrue(AppStart.waitFor(() -> titles(geometry).size() == 1));
	}
}
