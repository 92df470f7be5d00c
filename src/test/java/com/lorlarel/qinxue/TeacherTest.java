/*
 * Exercises the teacher tab of the summary player. teacherTab clicks the tab and waits until the
 * tab's posts list, summaries list and teacher name are filled, and both tests start from that
 * page. One test checks the teacher details and the first post, then replies to that post, first
 * with no user logged in and then as a logged-in student. The other pulls up for more summaries,
 * taps a priced one and checks that the player and its offline tab follow the switch.
 */
package com.lorlarel.qinxue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorlarel.qinxue.activity.LoginActivity;
import com.lorlarel.qinxue.activity.SummaryPlayActivity;
import com.lorlarel.qinxue.entity.ActiveInfo;
import com.lorlarel.qinxue.entity.XD_ProblemInfo;
import com.lorlarel.qinxue.entity.XD_SummaryVideo;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.fragment.TeacherFragment;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stub.host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TeacherTest extends AppHarness {

	/**
	 * JUnit runs this after each test, whether the test passed or failed.
	 */
	@After
	public void close() {
		PlayerTest.closePlayers();
	}

	/** The teacher tab of a player for the summary, loaded. */
	private static View teacherTab(final SummaryPlayActivity player) {
		player.findViewById(R.id.tab_teacher).performClick();
		// Both conditions are needed: the current tab must be a TeacherFragment and its view must
		// exist, or getView() below could give null and the lookups would throw.
		assertTrue(AppStart.waitFor(() -> PlayerTest.tab(player) instanceof TeacherFragment
				&& PlayerTest.tab(player).getView() != null));
		final View page = PlayerTest.tab(player).getView();
		final ListView posts = (ListView) page.findViewById(R.id.listview1);
		final ListView summaries = (ListView) page.findViewById(R.id.listview2);
		// The tests expect 2 posts and 3 summaries; waiting on tv1 as well means callers can read
		// the teacher fields without waiting again.
		assertTrue(AppStart.waitFor(() -> posts.getCount() == 2 && summaries.getCount() == 3
				&& ((TextView) page.findViewById(R.id.tv1)).getText().length() > 0));
		return page;
	}

	@Test
	public void showsTheTeacherAndRepliesToAPost() {
		View page = teacherTab(PlayerTest.play("s01"));
		assertEquals("王老师", ((TextView) page.findViewById(R.id.tv1)).getText());
		assertEquals("第一中学", ((TextView) page.findViewById(R.id.tv2)).getText());
		assertTrue(((TextView) page.findViewById(R.id.tv3)).getText().toString().startsWith("王丽，第一中学"));
		final ListView posts = (ListView) page.findViewById(R.id.listview1);
		// The same post object is kept because the reply check below waits on this object's own
		// reply list, not on a row read again from the list.
		final XD_ProblemInfo post = (XD_ProblemInfo) posts.getItemAtPosition(0);
		assertEquals("请同学们完成课后第 3 题，并说说简便运算的思路。", post.getF_ProblemContent());
		// Comparing the list's toString checks the three titles and their order in one assertion.
		assertEquals("[《春》朗读与赏析, 文言文入门：《论语》十二章, 记叙文写作：写好一件事]",
				FilterTest.titles((ListView) page.findViewById(R.id.listview2)).toString());

		// Replying while logged out opens Login; logged in, the reply goes first under the post.
		QuestionsTest.tapReply(posts, 0);
		assertEquals(LoginActivity.class.getName(), QuestionsTest.started());
		XD_Users user = newStudent();
		QuestionsTest.tapReply(posts, 0);
		assertEquals("回复：王老师", ((EditText) QuestionsTest.pop().getContentView().findViewById(R.id.replay_et)).getHint());
		QuestionsTest.send("第3题先凑整再计算。");
		// The null check lets the wait pass over a reply list that does not exist yet; exactly one
		// entry shows that a single reply was added.
		assertTrue(AppStart.waitFor(() -> post.getReplayList() != null && post.getReplayList().size() == 1));
		assertEquals(user.getF_AntionName(), post.getReplayList().get(0).getF_ReplayUser());
		assertEquals("第3题先凑整再计算。", post.getReplayList().get(0).getF_ReplayContent());
	}

	@Test
	public void summariesPageOnPullUpAndATapSwitchesThePlayer() throws Exception {
		final SummaryPlayActivity player = PlayerTest.play("s01");
		View page = teacherTab(player);
		final ListView summaries = (ListView) page.findViewById(R.id.listview2);
		FilterTest.pullUp((PullToRefreshBase) page.findViewById(R.id.pull_scroll));
		assertTrue(AppStart.waitFor(() -> summaries.getCount() == 6));
		// Pull-up takes the count from 3 to 6, adding positions 3 to 5, so index 4 lies in the new
		// page; it is also the row tapped below.
		assertEquals("一元一次方程精讲", FilterTest.titles(summaries).get(4));

		// The priced summary replaces the played one: its videos and 购买 instead of playing.
		summaries.performItemClick(null, 4, 4);
		final ListView videos = (ListView) player.findViewById(R.id.video_list);
		assertTrue(AppStart.waitFor(() -> videos.getCount() == 3));
		assertEquals("一元一次方程精讲", ((TextView) player.findViewById(R.id.actionbar_title)).getText());
		assertEquals("v0501", player.getCurrVideoId());
		assertEquals(View.VISIBLE, player.findViewById(R.id.buy).getVisibility());

		// The activities follow the switch: the new summary's first page replaces the old list.
		player.findViewById(R.id.tab_offline).performClick();
		assertTrue(idleNetwork());
		ListView actives = (ListView) PlayerTest.tab(player).getView().findViewById(R.id.list_view);
		List<String> names = new ArrayList<String>();
		// ListView gives its rows only by position, so the names are collected one by one through
		// getItemAtPosition.
		for (int i = 0; i < actives.getCount(); i++) {
			names.add(((ActiveInfo) actives.getItemAtPosition(i)).getF_Active_Name());
		}
		assertEquals("[初一新生学习方法讲座, 数学思维训练营, 期中复习答疑会]", names.toString());
	}
}
