/*
 * Drives the offline-activities tab of the player. It waits for three rows and expands a row's
 * content on tap. It checks that signing up while logged out starts login, and that once logged in
 * the sign-up confirms the number in a dialog and marks the row as signed up. A pull-up then adds
 * a fourth row. A second test parses a sign-up report and checks that its ID comes back as a Long,
 * and the players are closed after each test.
 */
package com.lorlarel.qinxue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorlarel.qinxue.activity.LoginActivity;
import com.lorlarel.qinxue.activity.SummaryPlayActivity;
import com.lorlarel.qinxue.entity.ActiveInfo;
import com.lorlarel.qinxue.entity.ActiveReportInfo;
import com.lorlarel.qinxue.fragment.OffLineFragment;
import com.lorlarel.qinxue.utils.GsonUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActivitiesTest extends AppHarness {

	@After
	public void close() {
		PlayerTest.closePlayers();
	}

	@Test
	public void listsOpensAndSignsUpForActivities() throws Exception {
		final SummaryPlayActivity player = PlayerTest.play("s04");
		player.findViewById(R.id.tab_offline).performClick();
		assertTrue(AppStart.waitFor(() -> PlayerTest.tab(player) instanceof OffLineFragment
				&& PlayerTest.tab(player).getView() != null));
		View page = PlayerTest.tab(player).getView();
		final ListView list = (ListView) page.findViewById(R.id.list_view);
		// Rows load asynchronously, so the test waits instead of asserting at once.
		assertTrue(AppStart.waitFor(() -> list.getCount() == 3));
		assertEquals(View.GONE, page.findViewById(R.id.nullTv).getVisibility());
		assertEquals("数学思维训练营", ((ActiveInfo) list.getItemAtPosition(1)).getF_Active_Name());

		// A tap on a row opens its content.
		View row = list.getAdapter().getView(0, null, list);
		TextView content = (TextView) row.findViewById(R.id.item_offline_content);
		assertEquals(View.GONE, content.getVisibility());
		row.performClick();
		// The adapter is asked to rebind the same row view, and the test then reads the content
		// view it found before the click.
		row = list.getAdapter().getView(0, row, list);
		assertEquals(View.VISIBLE, content.getVisibility());
		assertTrue(content.getText().toString().contains("第一中学报告厅"));

		// Signing up while logged out opens Login; logged in, the mobile number is confirmed first.
		row.findViewById(R.id.item_offline_sign).performClick();
		assertEquals(LoginActivity.class.getName(), QuestionsTest.started());
		login(STUDENT, PASSWORD);
		row.findViewById(R.id.item_offline_sign).performClick();
		// getLatestDialog returns the most recently shown dialog, here the phone confirmation
		// opened by the sign button.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("13800138000", ((EditText) dialog.findViewById(R.id.report_phone)).getText().toString());
		dialog.findViewById(R.id.report_sure).performClick();
		assertTrue(AppStart.waitFor(() -> "报名成功".equals(toast())));
		// A fresh view for position 0 reflects the adapter's data rather than only the tapped
		// view.
		assertEquals("已报名", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_offline_sign)).getText());

		// Pull-up adds the next page.
		FilterTest.pullUp((PullToRefreshBase) page.findViewById(R.id.pull_scroll));
		assertTrue(AppStart.waitFor(() -> list.getCount() == 4));
		assertEquals("暑期阅读夏令营", ((ActiveInfo) list.getItemAtPosition(3)).getF_Active_Name());
	}

	@Test
	public void signUpReportKeepsItsId() {
		ActiveReportInfo report = GsonUtils.getInstance1().fromJson("{\"F_ReportID\":12,\"F_ActiveID\":3}", ActiveReportInfo.class);
		assertEquals(Long.valueOf(12), report.getF_ReportID());
	}
}
