/*
 * Shows the logged-in user's play records in a pull-to-refresh grid, fetched page by page through
 * BizUtils.getFavSummarys. Pulling down resets to page one and initData replaces the list, while
 * pulling up moves to the next page and refresh appends to it. Both loaders share the favs list
 * with the adapter and the nowPage counter. Tapping an item opens SummaryPlayActivity for that
 * record.
 */
package com.lorlarel.qinxue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.adapter.UserFavAdapter;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.FavSummary;
import com.lorlarel.qinxue.entity.XD_SummaryVideo;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.ActivityUtils;
import com.lorlarel.qinxue.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class RecoderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.actionbar_title)
	private TextView actionTitle;
	@ViewInject(R.id.actionbar_right)
	private TextView actionRight;

	@ViewInject(R.id.pullGrid)
	private PullToRefreshGridView pullToRefreshGridView;

	/**
	 * Taken from MsApplication at creation; both loaders read its F_UserID, so a logged-in user is
	 * required.
	 */
	private XD_Users user;
	private List<FavSummary> favs = new ArrayList<FavSummary>();

	/**
	 * Two records per page; with nowPage at 3, the request asks for the third page of two.
	 */
	private int pageSize = 2;
	private int nowPage = 1;

	private UserFavAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.getInstance().addActivity(this);
		setContentView(R.layout.activity_recoder);
		ViewUtils.inject(this);
		user = MsApplication.getLoginUser();
		actionTitle.setText("播放记录");
		adapter = new UserFavAdapter(this, favs);
		pullToRefreshGridView.setAdapter(adapter);
		pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				nowPage = 1;
				initData();
				// Called right after the request starts, so the pull indicator closes before the
				// result arrives while the loading dialog covers the wait.
				pullToRefreshGridView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// nowPage moves forward before the request, and onFailure in refresh moves it back
				// so the next pull asks for the same page; for example, 1 goes to 2 and returns to
				// 1 on failure.
				nowPage++;
				refresh();
				pullToRefreshGridView.onRefreshComplete();
			}
		});
		pullToRefreshGridView.setOnItemClickListener(this);
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	private void refresh() {
		String userId = user.getF_UserID();
		BizUtils.getFavSummarys(pageSize, nowPage, userId, 2, new NetCallBack<String>() {
			@Override
			public void onStart() {
				showLoadingDialog();
				super.onStart();
			}

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				Gson gson = GsonUtils.getInstance1();
				BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);
				if (baseEntity.getCode().equals("0")) {
					List<FavSummary> newList = gson.fromJson(baseEntity.getData(), new TypeToken<List<FavSummary>>() {
					}.getType());
					if (newList != null && newList.size() > 0) {
						// Appends to the list the adapter already holds, so notifyDataSetChanged
						// is enough; an empty page changes nothing.
						favs.addAll(newList);
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();
				nowPage--;
			}
		});
	}

	/**
	 * Loads nowPage, which is 1 at creation and after a pull-down, and replaces the list only when
	 * the page is non-empty; an empty or failed reply leaves the old items on screen.
	 */
	private void initData() {
		String userId = user.getF_UserID();
		BizUtils.getFavSummarys(pageSize, nowPage, userId, 2, new NetCallBack<String>() {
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
				BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);
				if (baseEntity.getCode().equals("0")) {
					List<FavSummary> newList = gson.fromJson(baseEntity.getData(), new TypeToken<List<FavSummary>>() {
					}.getType());
					if (newList != null && newList.size() > 0) {
						favs.clear();
						favs.addAll(newList);
						// A new adapter over the same favs list is set on the grid.
						adapter = new UserFavAdapter(RecoderActivity.this, favs);
						pullToRefreshGridView.setAdapter(adapter);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Among the bound ids, only the home button has an action, and it closes the page.
	 */
	@OnClick({ R.id.actionbar_right, R.id.select_all, R.id.complete, R.id.actionbar_home })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_home :
				finish();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Builds a minimal XD_SummaryVideo carrying only the record's id, title and teacher, and
		// passes it as the summary extra to SummaryPlayActivity.
		FavSummary fav = (FavSummary) parent.getItemAtPosition(position);
		XD_SummaryVideo summaryVideo = new XD_SummaryVideo();
		summaryVideo.setF_SummaryVideoID(fav.getF_SummaryVideoID());
		summaryVideo.setF_SummaryTitle(fav.getF_SummaryTitle());
		summaryVideo.setF_SummaryTeacher(fav.getF_SummaryTeacher());
		Intent intent = new Intent(this, SummaryPlayActivity.class);
		intent.putExtra("summary", summaryVideo);
		startActivity(intent);
	}

}
