/*
 * Plays the videos of one course summary and hosts three tab fragments below the player:
 * questions, teacher and offline activities. initSummary resets the screen and calls loadVideos,
 * whose reply fills videos and videoNames, shows the tabs, and then plays and records the view if
 * the summary is free or paid. A summary posted on the EventBus runs the same path again, and a
 * successful BuyActivity result unlocks playback in place. summary, videos, currVideo and currTab
 * are shared by the list click, the tab buttons and the purchase result. The fragments are created
 * once and then kept in step with BaseEvent(0, video id).
 */
package com.lorlarel.qinxue.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.BaseEvent;
import com.lorlarel.qinxue.entity.XD_SummaryVideo;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.entity.XD_Video;
import com.lorlarel.qinxue.fragment.OffLineFragment;
import com.lorlarel.qinxue.fragment.ProbFragment;
import com.lorlarel.qinxue.fragment.TeacherFragment;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.ActivityUtils;
import com.lorlarel.qinxue.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 微课播放：视频列表、播放，下面是问答、老师、活动三个页面。
 * The fragments read the summary from this activity's intent ("summary") and the video from
 * getCurrVideoId() when they are created.
 */
public class SummaryPlayActivity extends BaseActivity {
	/** BuyActivity answers with the extra "paystatus" = 1 once paid. */
	private static final int REQUEST_BUY = 1;

	@ViewInject(R.id.actionbar_title)
	private TextView actionTitle;
	@ViewInject(R.id.video_view)
	private VideoView videoView;
	@ViewInject(R.id.buy)
	private Button buyBtn;
	@ViewInject(R.id.video_list)
	private ListView videoList;
	@ViewInject(R.id.tab_prob)
	private RadioButton tabProb;
	@ViewInject(R.id.tab_teacher)
	private RadioButton tabTeacher;
	@ViewInject(R.id.tab_offline)
	private RadioButton tabOffline;

	/**
	 * The summary being shown. initSummary replaces it, and onActivityResult sets its paystatus to
	 * 1 locally after a purchase, so isBought turns true without a reload.
	 */
	private XD_SummaryVideo summary;
	/**
	 * videos and videoNames are filled together in the same order, so a list position is also an
	 * index into videos.
	 */
	private List<XD_Video> videos = new ArrayList<XD_Video>();
	private List<String> videoNames = new ArrayList<String>();
	private ArrayAdapter<String> videoAdapter;
	/**
	 * Index into videos of the selected video. It is reset to 0 for each summary and can point
	 * past the end until the list loads, which getCurrVideoId and play both guard against.
	 */
	private int currVideo = 0;
	/**
	 * Radio button id of the visible tab. It is kept across summary switches and stored even
	 * before the fragments exist, so showFragments can open that tab.
	 */
	private int currTab = R.id.tab_prob;
	/** 问答、老师、活动 */
	private Fragment[] tabs;
	/**
	 * Tags are in the same order as tabs and as the ids in showTab.
	 */
	private static final String[] TAGS = { "prob", "teacher", "offline" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.getInstance().addActivity(this);
		setContentView(R.layout.activity_summary_play);
		ViewUtils.inject(this);
		// Registering before initSummary lets a summary posted from the teacher tab reach onEvent.
		// It is unregistered in onDestroy.
		EventBus.getDefault().register(this);
		videoView.setMediaController(new MediaController(this));
		// The adapter wraps videoNames itself, so that list is only cleared and refilled, never
		// reassigned.
		videoAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1, videoNames);
		videoList.setAdapter(videoAdapter);
		initSummary((XD_SummaryVideo) getIntent().getSerializableExtra("summary"));
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		videoView.stopPlayback();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	/**
	 * 当前视频ID，还没有视频时为""
	 */
	public String getCurrVideoId() {
		// With three videos and currVideo 1, this returns the second video's id. Before the list
		// loads, or when it came back empty, it returns "".
		if (currVideo < videos.size()) {
			return videos.get(currVideo).getXD_Video_ID();
		}
		return "";
	}

	/**
	 * 老师页面点了一个微课：换成那个微课
	 */
	public void onEvent(XD_SummaryVideo summaryVideo) {
		if (summaryVideo != null) {
			initSummary(summaryVideo);
		}
	}

	private void initSummary(XD_SummaryVideo summaryVideo) {
		// summary is set first because isBought and loadVideos both read it.
		summary = summaryVideo;
		actionTitle.setText(summary.getF_SummaryTitle());
		// The old video is stopped and the old list emptied, so nothing of the previous summary
		// stays on screen while the new list loads.
		videoView.stopPlayback();
		videos.clear();
		videoNames.clear();
		videoAdapter.notifyDataSetChanged();
		currVideo = 0;
		// A price of 9.9 with paystatus 0 shows the buy button. A null or zero price hides it.
		buyBtn.setVisibility(isBought() ? View.GONE : View.VISIBLE);
		loadVideos();
	}

	/**
	 * 免费的或已购买(paystatus 1)的才能播放
	 */
	private boolean isBought() {
		Double price = summary.getF_SMVPrice();
		// A negative price also counts as free here.
		return price == null || price <= 0 || summary.getPaystatus() == 1;
	}

	private void loadVideos() {
		BizUtils.getVideoListBySummary(summary.getF_SummaryVideoID(), new NetCallBack<String>() {
			@Override
			public void onStart() {
				showLoadingDialog();
				super.onStart();
			}

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				LogUtils.e(result);
				Gson gson = GsonUtils.getInstance1();
				BaseEntity info = gson.fromJson(result, BaseEntity.class);
				// A code other than "0" leaves the list empty, but the tabs are still shown below.
				if (info.getCode().equals("0")) {
					// data holds the JSON array of videos. A null result adds nothing.
					List<XD_Video> list = gson.fromJson(info.getData(), new TypeToken<List<XD_Video>>(){}.getType());
					if (list != null) {
						videos.addAll(list);
						for (XD_Video video : list) {
							videoNames.add(video.getF_VideoName());
						}
					}
				}
				videoAdapter.notifyDataSetChanged();
				// The fragments start once the video id is known.
				showFragments();
				// A paid summary that is not yet bought shows its list without playing.
				// onActivityResult starts playback after a purchase.
				if (isBought()) {
					play();
					addRecord();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				dismissLoadingDialog();
				LogUtils.e(msg);
				// The tabs are shown on failure too. With no videos, they get "" as the video id.
				showFragments();
			}
		});
	}

	private void play() {
		if (currVideo < videos.size()) {
			videoList.setItemChecked(currVideo, true);
			videoView.setVideoURI(Uri.parse(videos.get(currVideo).getF_StreamURI()));
			videoView.start();
		}
	}

	/**
	 * 登录用户记录观看
	 */
	private void addRecord() {
		// Only a logged-in user gets a viewing record. The reply is only logged, so a failure
		// changes nothing on screen.
		XD_Users user = MsApplication.getLoginUser();
		if (user != null) {
			BizUtils.addRecord(user.getF_UserID(), user.getF_AntionName(), summary.getF_SummaryVideoID(), new NetCallBack<String>() {
				@Override
				public void onSuccess(String result) {
					LogUtils.e(result);
				}

				@Override
				public void onFailure(HttpException e, String msg) {
					LogUtils.e(msg);
				}
			});
		}
	}

	/**
	 * 问答、老师、活动三个页面一直都在，切换时只显示一个。
	 * They are added once the first video id is known; after a switch to another summary the
	 * questions follow BaseEvent(0) and the activities follow the posted summary themselves.
	 */
	private void showFragments() {
		// On the first call, all three fragments go into the same container and showTab hides all
		// but currTab. Later calls, after a summary switch, keep the fragments and post
		// BaseEvent(0, id) instead.
		if (tabs == null) {
			tabs = new Fragment[] { new ProbFragment(), new TeacherFragment(), new OffLineFragment() };
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, tabs[0], TAGS[0])
					.add(R.id.fragment_container, tabs[1], TAGS[1]).add(R.id.fragment_container, tabs[2], TAGS[2])
					.commitAllowingStateLoss();
			showTab(currTab);
		} else {
			EventBus.getDefault().post(new BaseEvent(0, getCurrVideoId()));
		}
	}

	private void showTab(int tabId) {
		currTab = tabId;
		// ids, buttons and tabs share one order: questions, teacher, activities.
		int[] ids = { R.id.tab_prob, R.id.tab_teacher, R.id.tab_offline };
		RadioButton[] buttons = { tabProb, tabTeacher, tabOffline };
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < ids.length; i++) {
			buttons[i].setTextColor(ids[i] == tabId ? Color.parseColor("#2E9AE0") : Color.DKGRAY);
			// Before the fragments exist, only the colors change and currTab is stored.
			// showFragments opens that tab later.
			if (tabs != null) {
				if (ids[i] == tabId) {
					transaction.show(tabs[i]);
				} else {
					transaction.hide(tabs[i]);
				}
			}
		}
		transaction.commitAllowingStateLoss();
	}

	@OnItemClick(R.id.video_list)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// currVideo changes even when the summary is not bought, so play after a purchase starts
		// the chosen video.
		currVideo = position;
		if (isBought()) {
			play();
		}
		// 问答跟着换视频
		EventBus.getDefault().post(new BaseEvent(0, getCurrVideoId()));
	}

	@OnClick({R.id.actionbar_home, R.id.buy, R.id.tab_prob, R.id.tab_teacher, R.id.tab_offline})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_home:
			finish();
			break;
		case R.id.buy:
			Intent intent = new Intent(this, BuyActivity.class);
			intent.putExtra("summary", summary);
			startActivityForResult(intent, REQUEST_BUY);
			break;
		default:
			// The default branch covers the three tab ids. A click on the tab already shown does
			// nothing.
			if (view.getId() != currTab) {
				showTab(view.getId());
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// BuyActivity sets result code 0 with paystatus 1, so only the extra tells a payment.
		if (requestCode == REQUEST_BUY && data != null && data.getIntExtra("paystatus", 0) == 1) {
			// Marking the local summary as paid makes isBought true for later list clicks.
			summary.setPaystatus(1);
			buyBtn.setVisibility(View.GONE);
			play();
			addRecord();
		}
	}
}
