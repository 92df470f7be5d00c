/*
 * Drives the summary player screen against the test backend and holds helpers that other test
 * classes reuse. reply turns a BizUtils callback request into a string that the test waits for.
 * summary looks up a G07 summary through the home-list request, and play opens SummaryPlayActivity
 * with it. play records each controller in a shared static list, which closePlayers destroys after
 * every test. tab and uri read what the player shows, and the tests cover switching videos and
 * their questions, tabs recovering from a failed first load, and a priced summary that plays only
 * once paid.
 */
package com.lorlarel.qinxue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lorlarel.qinxue.activity.BuyActivity;
import com.lorlarel.qinxue.activity.SummaryPlayActivity;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.XD_ProblemInfo;
import com.lorlarel.qinxue.entity.XD_SummaryVideo;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.fragment.ProbFragment;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.net.NetUtils;
import com.lorlarel.qinxue.utils.Constants;
import com.lorlarel.qinxue.utils.GsonUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import stub.host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppHarness {

	/** Sends one request through BizUtils and returns its reply (or "failed: msg"). */
	static String reply(Consumer<NetCallBack<String>> request) {
		// The reply is kept in a one-element array because the anonymous callback can only write
		// through a final reference; it stays null until a callback runs.
		final String[] out = new String[1];
		request.accept(new NetCallBack<String>() {
			public void onSuccess(String result) {
				out[0] = result;
			}

			// A failure also becomes a string, so callers search a single value; for example, a
			// message "timeout" comes back as "failed: timeout".
			public void onFailure(HttpException e, String msg) {
				out[0] = "failed: " + msg;
			}
		});
		// The test fails here unless a callback fires while waitFor waits; a success that delivers
		// null would never satisfy the wait either.
		assertTrue(AppStart.waitFor(() -> out[0] != null));
		return out[0];
	}

	/** A page size not asked before, so that no cache answers. */
	private static int pageSize = 50;

	/** A 初一 summary as the home list hands it to the player, with the user's paystatus. */
	static XD_SummaryVideo summary(String id) {
		XD_Users user = MsApplication.getLoginUser();
		// The user id goes with the request so the summaries carry this user's paystatus, or an
		// empty id when logged out. pageSize++ gives each call a size not used before in this run
		// (50, then 51, and so on). The counter is static and shared with records.
		String json = reply(cb -> BizUtils.getSummaryVideosByPage(false, pageSize++, 1, "", "G07",
				user == null ? "" : user.getF_UserID(), cb));
		// The reply nests JSON: its data is a list of sections, and the summaries come from the
		// section at index 1, so a reply with fewer than two sections throws
		// IndexOutOfBoundsException.
		List<BaseEntity> sections = GsonUtils.getInstance1().fromJson(
				GsonUtils.getInstance1().fromJson(json, BaseEntity.class).getData(),
				new TypeToken<List<BaseEntity>>() {}.getType());
		List<XD_SummaryVideo> list = GsonUtils.getInstance1().fromJson(sections.get(1).getData(),
				new TypeToken<List<XD_SummaryVideo>>() {}.getType());
		// get() throws NoSuchElementException when the page holds no summary with this id, which
		// fails the test at once.
		return list.stream().filter(s -> s.getF_SummaryVideoID().equals(id)).findFirst().get();
	}

	/**
	 * QuestionsTest shares this list through play and closePlayers, so players opened by either
	 * class are destroyed after each test.
	 */
	private static final List<ActivityController<SummaryPlayActivity>> players = new ArrayList<>();

	/** Closes the players a test opened, so that they and their tabs leave the event bus. */
	static void closePlayers() {
		players.forEach(ActivityController::destroy);
		// Clearing after destroying keeps a later call from destroying the same activities a
		// second time.
		players.clear();
	}

	@After
	public void close() {
		closePlayers();
	}

	/** Opens the player as the home list does and waits for its videos and first tab. */
	static SummaryPlayActivity play(String id) {
		return play(summary(id));
	}

	/**
	 * Takes a summary fetched earlier, so a test can fetch it while online and open the player
	 * later while offline.
	 */
	static SummaryPlayActivity play(XD_SummaryVideo summary) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SummaryPlayActivity.class);
		intent.putExtra("summary", summary);
		ActivityController<SummaryPlayActivity> controller = Robolectric.buildActivity(SummaryPlayActivity.class, intent);
		// The controller is registered before setup so that @After still destroys it even if setup
		// or the wait below fails.
		players.add(controller);
		final SummaryPlayActivity player = controller.setup().get();
		final ListView videos = (ListView) player.findViewById(R.id.video_list);
		// Returns only once the video list is non-empty and a visible tab has its view, since
		// tests read that tab's widgets straight away.
		assertTrue(AppStart.waitFor(() -> videos.getCount() > 0 && tab(player) != null && tab(player).getView() != null));
		return player;
	}

	/** The tab shown: the player keeps its three pages and hides all but one. */
	static Fragment tab(SummaryPlayActivity player) {
		// Tags are checked in this order and the first non-hidden one wins; null comes back when
		// no tab is attached or all three are hidden.
		for (String tag : new String[] { "prob", "teacher", "offline" }) {
			Fragment page = player.getSupportFragmentManager().findFragmentByTag(tag);
			if (page != null && !page.isHidden()) {
				return page;
			}
		}
		return null;
	}

	static String uri(Activity player) {
		// The shadow reports the URI last set on the VideoView, or null if none was set, which the
		// priced-summary test relies on.
		return shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString();
	}

	/** The user's watch records. */
	static String records(XD_Users user) {
		return reply(cb -> BizUtils.getFavSummarys(pageSize++, 1, user.getF_UserID(), 2, cb));
	}

	@Test
	public void playsTheSummaryAndFollowsThePickedVideo() {
		final XD_Users user = newStudent();
		// Posting a question on v0302 first gives the second video exactly one question, which the
		// tab should show once that video is picked.
		reply(cb -> BizUtils.sendProb("第二讲的细节怎么写？", user.getF_UserID(), "v0302", user.getF_AntionName(), cb));
		final SummaryPlayActivity player = play("s03");
		assertEquals("记叙文写作：写好一件事", ((TextView) player.findViewById(R.id.actionbar_title)).getText());
		ListView videos = (ListView) player.findViewById(R.id.video_list);
		assertEquals("第二讲 细节", videos.getItemAtPosition(1));
		assertEquals("http://127.0.0.1/video/6.mp4", uri(player));
		assertEquals(View.GONE, player.findViewById(R.id.buy).getVisibility());
		// The player writes the watch record, so the test polls the backend until s03 appears.
		assertTrue(AppStart.waitFor(() -> records(user).contains("s03")));

		// The first video has no questions; the picked second one plays and its question shows.
		assertTrue(tab(player) instanceof ProbFragment);
		// These views are looked up once and reused, because the same tab instance must refresh
		// its list when another video is picked.
		final View none = tab(player).getView().findViewById(R.id.nullTv);
		final ListView questions = (ListView) tab(player).getView().findViewById(R.id.list_view);
		assertTrue(AppStart.waitFor(() -> none.getVisibility() == View.VISIBLE));
		// Position 1 picks the second video; the current id and URI change at once, while its
		// questions arrive later.
		videos.performItemClick(null, 1, 1);
		assertEquals("v0302", player.getCurrVideoId());
		assertEquals("http://127.0.0.1/video/7.mp4", uri(player));
		assertTrue(AppStart.waitFor(() -> questions.getCount() == 1 && none.getVisibility() == View.GONE));
		assertEquals("第二讲的细节怎么写？", ((XD_ProblemInfo) questions.getItemAtPosition(0)).getF_ProblemContent());
		// Back to the first video: its questions (none) replace the second one's.
		videos.performItemClick(null, 0, 0);
		// The list must empty and the empty view return, so the first video's empty answer
		// replaces the earlier list rather than adding to it.
		assertTrue(AppStart.waitFor(() -> questions.getCount() == 0 && none.getVisibility() == View.VISIBLE));
	}

	@Test
	public void tabsWhoseFirstLoadFailedShowTheirFirstPageOnThePull() throws Exception {
		// A fresh install (no reply in any cache) whose network drops once the videos are in.
		assertTrue(idleNetwork());
		// All three caches are emptied by reflection: NetUtils's static cacheMap, the cache field
		// of its http client, and the RequestCache table in qinxue.db. After this, no earlier
		// reply can answer the tabs.
		ReflectionHelpers.<Map<?, ?>>getStaticField(NetUtils.class, "cacheMap").clear();
		ReflectionHelpers.<Map<?, ?>>getField(ReflectionHelpers.getStaticField(NetUtils.class, "http"), "cache").clear();
		ReflectionHelpers.<SQLiteDatabase>getField(DbUtils.create(MsApplication.getContext(), Constants.DBFILE_PATH, "qinxue.db"),
				"database").delete("RequestCache", null, null);
		// The summary and video list are fetched while online, because play waits for a non-empty
		// video list even though the player opens with the connection down.
		XD_SummaryVideo summary = summary("s01");
		reply(cb -> BizUtils.getVideoListBySummary("s01", cb));
		SummaryPlayActivity player;
		try (NetUtilsTest.Offline offline = new NetUtilsTest.Offline(false)) {
			player = play(summary);
			// The network goes idle while still offline, so each tab's first load has failed
			// before the connection returns when the try block closes.
			assertTrue(idleNetwork());
		}
		FragmentManager tabs = player.getSupportFragmentManager();
		final View prob = tabs.findFragmentByTag("prob").getView();
		final ListView questions = (ListView) prob.findViewById(R.id.list_view);
		assertEquals(View.VISIBLE, prob.findViewById(R.id.nullTv).getVisibility());
		FilterTest.pullUp((PullToRefreshBase) prob.findViewById(R.id.scroll));
		assertTrue(AppStart.waitFor(() -> questions.getCount() == 3 && prob.findViewById(R.id.nullTv).getVisibility() == View.GONE));

		final ListView posts = (ListView) tabs.findFragmentByTag("teacher").getView().findViewById(R.id.listview1);
		assertEquals(0, posts.getCount());
		// The teacher tab reloads through a tap on tv5 rather than a pull.
		tabs.findFragmentByTag("teacher").getView().findViewById(R.id.tv5).performClick();
		assertTrue(AppStart.waitFor(() -> posts.getCount() == 2));

		final View offline = tabs.findFragmentByTag("offline").getView();
		final ListView actives = (ListView) offline.findViewById(R.id.list_view);
		assertEquals(0, actives.getCount());
		FilterTest.pullUp((PullToRefreshBase) offline.findViewById(R.id.pull_scroll));
		assertTrue(AppStart.waitFor(() -> actives.getCount() == 3 && offline.findViewById(R.id.nullTv).getVisibility() == View.GONE));
	}

	@Test
	public void pricedSummaryOffersBuyAndPlaysOncePaid() {
		XD_Users user = newStudent();
		SummaryPlayActivity player = play("s05");
		// 9.9 and not bought: 购买 shown, no playing, no record; picking a video still moves the questions.
		assertEquals(View.VISIBLE, player.findViewById(R.id.buy).getVisibility());
		assertNull(uri(player));
		assertFalse(records(user).contains("s05"));
		((ListView) player.findViewById(R.id.video_list)).performItemClick(null, 1, 1);
		assertNull(uri(player));
		assertEquals("v0502", player.getCurrVideoId());
		player.findViewById(R.id.buy).performClick();
		ShadowActivity.IntentForResult buy = shadowOf(player).getNextStartedActivityForResult();
		assertEquals(BuyActivity.class.getName(), buy.intent.getComponent().getClassName());
		assertEquals("s05", ((XD_SummaryVideo) buy.intent.getSerializableExtra("summary")).getF_SummaryVideoID());

		// Back from Buy without paying: still not playing.
		shadowOf(player).receiveResult(buy.intent, Activity.RESULT_CANCELED, null);
		assertNull(uri(player));
		// Result code 0 is the same value as RESULT_CANCELED, so playback here follows from the
		// paystatus extra of 1, not from the code.
		shadowOf(player).receiveResult(buy.intent, 0, new Intent().putExtra("paystatus", 1));
		assertEquals(View.GONE, player.findViewById(R.id.buy).getVisibility());
		assertEquals("http://127.0.0.1/video/11.mp4", uri(player));
		assertTrue(AppStart.waitFor(() -> records(user).contains("s05")));
	}
}
