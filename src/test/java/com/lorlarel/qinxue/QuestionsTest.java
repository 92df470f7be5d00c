/*
 * Tests the player's questions tab: asking a question, replying, paging the list and the login
 * gate on both actions. Players are opened through PlayerTest.play and closed through
 * PlayerTest.closePlayers. The reply box is a PopupWindow driven by pop and send. started reads
 * and consumes the next activity the app launched, so each call sees a newer one.
 */
package com.lorlarel.qinxue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorlarel.qinxue.activity.LoginActivity;
import com.lorlarel.qinxue.activity.SummaryPlayActivity;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.XD_ProblemInfo;
import com.lorlarel.qinxue.entity.XD_Users;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionsTest extends AppHarness {

	@After
	public void close() {
		// Players opened here join PlayerTest's shared list, so they are destroyed the same way
		// after each test.
		PlayerTest.closePlayers();
	}

	/** The latest reply box (ReplayPop). */
	static PopupWindow pop() {
		// Only the most recent popup is returned, so send must follow the tap that opened the box.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Types into the open reply box and taps 发送. */
	static void send(String text) {
		View box = pop().getContentView();
		((EditText) box.findViewById(R.id.replay_et)).setText(text);
		box.findViewById(R.id.replay_send).performClick();
	}

	/** The activity the app started last. */
	static String started() {
		// getNextStartedActivity removes the intent it returns; when nothing was started it
		// returns null and this line throws NullPointerException.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	/** Taps the reply button of a row of a question list. */
	static void tapReply(ListView list, int row) {
		// The row is built fresh from the adapter with no recycled view, so the tap reaches the
		// item's button even when the ListView has no laid-out children.
		list.getAdapter().getView(row, null, list).findViewById(R.id.item_prob_replay).performClick();
	}

	@Test
	public void asksAndRepliesToAQuestion() {
		SummaryPlayActivity player = PlayerTest.play("s10");
		View page = PlayerTest.tab(player).getView();
		final ListView list = (ListView) page.findViewById(R.id.list_view);
		final View none = page.findViewById(R.id.nullTv);
		assertTrue(AppStart.waitFor(() -> none.getVisibility() == View.VISIBLE));

		// Asking while logged out opens Login.
		page.findViewById(R.id.talk_send).performClick();
		// While logged out, tapping talk_send starts the Login screen instead of opening the reply
		// box.
		assertEquals(LoginActivity.class.getName(), started());

		XD_Users user = newStudent();
		page.findViewById(R.id.talk_send).performClick();
		send("听力里的关键词怎么抓？");
		assertTrue(AppStart.waitFor(() -> list.getCount() == 1 && none.getVisibility() == View.GONE));
		XD_ProblemInfo question = (XD_ProblemInfo) list.getItemAtPosition(0);
		assertEquals(user.getF_AntionName(), question.getF_AskUser());
		// The backend's own list for v1001 must contain the text, which shows the question was
		// stored and not only displayed.
		assertTrue(PlayerTest.reply(cb -> BizUtils.getProbsByVideoId(20, 1, "v1001", cb)).contains("听力里的关键词怎么抓？"));

		// A reply to it shows first under the question.
		tapReply(list, 0);
		assertEquals("回复：" + user.getF_AntionName(), ((EditText) pop().getContentView().findViewById(R.id.replay_et)).getHint());
		send("先读题，再听录音。");
		// The reply is added to the question object the adapter holds, so that object's replay
		// list is polled.
		assertTrue(AppStart.waitFor(() -> question.getReplayList().size() == 1));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(user.getF_AntionName() + "：先读题，再听录音。",
				((TextView) ((android.view.ViewGroup) row.findViewById(R.id.item_prob_replays)).getChildAt(0)).getText());
	}

	@Test
	public void pagesOnPullUpAndReplyNeedsALogin() throws Exception {
		final XD_Users user = newStudent();
		for (int i = 1; i <= 4; i++) {
			final String text = "第" + i + "个问题";
			PlayerTest.reply(cb -> BizUtils.sendProb(text, user.getF_UserID(), "v1002", user.getF_AntionName(), cb));
		}
		// The questions are posted while logged in, then the saved user is cleared so the player
		// opens logged out.
		BizUtils.clearSavedUserInfo();
		SummaryPlayActivity player = PlayerTest.play("s10");
		((ListView) player.findViewById(R.id.video_list)).performItemClick(null, 1, 1);
		View page = PlayerTest.tab(player).getView();
		final ListView list = (ListView) page.findViewById(R.id.list_view);
		// A page holds three questions, newest first: the first page has the 4th question on top,
		// and the pull-up adds the 1st at index 3.
		assertTrue(AppStart.waitFor(() -> list.getCount() == 3));
		assertEquals("第4个问题", ((XD_ProblemInfo) list.getItemAtPosition(0)).getF_ProblemContent());
		FilterTest.pullUp((PullToRefreshBase) page.findViewById(R.id.scroll));
		assertTrue(AppStart.waitFor(() -> list.getCount() == 4));
		assertEquals("第1个问题", ((XD_ProblemInfo) list.getItemAtPosition(3)).getF_ProblemContent());

		tapReply(list, 3);
		assertEquals(LoginActivity.class.getName(), started());
	}
}
