/*
 * Shows the logged-in user's favourites as a paged grid with pull-to-refresh and an edit mode that
 * puts checkboxes on the items. Pulling down sets the page back to 1 and initData replaces the
 * list with that page. Pulling up advances the page and refresh appends it. Both requests share
 * the favs list, which the adapter also displays, and the nowPage counter. The action bar buttons
 * switch the adapter between normal and checkbox mode, and tapping an item opens it in
 * SummaryPlayActivity.
 */
package com.lorlarel.qinxue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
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

/**
 * 我的收藏
 */
public class FavActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.pullGrid)
	private PullToRefreshGridView pullToRefreshGridView;
	@ViewInject(R.id.actionbar_title)
	private TextView actionTitle;
	@ViewInject(R.id.actionbar_right)
	private TextView actionRight;
	// 多选布局
	@ViewInject(R.id.select)
	private LinearLayout selectLinear;
	@ViewInject(R.id.select_all)
	private TextView selectAll;
	@ViewInject(R.id.complete)
	private TextView complete;
	private UserFavAdapter adapter;
	private List<FavSummary> favs = new ArrayList<>();
	/**
	 * Number of favourites requested per page.
	 */
	private int pageSize = 2;
	/**
	 * One-based page index shared by both loaders; pull-up advances it before requesting, and a
	 * failed append steps it back.
	 */
	private int nowPage = 1;
	private XD_Users user;

	// 勾选框显示隐藏标志
	private boolean cbIsShown = false;
	/**
	 * Tracks whether the select-all button last checked or unchecked every item, so the button's
	 * label and action alternate.
	 */
	private boolean cbIsChecked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.getInstance().addActivity(this);
		setContentView(R.layout.activity_fav);
		ViewUtils.inject(this);
		actionTitle.setText("我的收藏");
		adapter = new UserFavAdapter(this, favs);
		pullToRefreshGridView.setAdapter(adapter);
		// BOTH enables pull-down and pull-up, which the listener below maps to reload and append.
		pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Resetting to page 1 before initData makes the reload fetch the first
						// page, which then replaces everything shown.
						nowPage = 1;
						initData();
						pullToRefreshGridView.onRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Advances the page before requesting it; for example, after showing pages
						// 1 and 2 this asks for page 3, and if that fails onFailure sets it back
						// to 2 so the next pull retries page 3.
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
	 * refresh data.
	 */
	private void refresh() {
		// Appends the page at nowPage to the shown list. It uses the user that initData set.
		if (null != user) {
			BizUtils.getFavSummarys(pageSize, nowPage, user.getF_UserID(), 1,
					new NetCallBack<String>(){

						@Override
						public void onStart() {
							showLoadingDialog();
							super.onStart();
						}

						@Override
						public void onSuccess(String result) {
							dismissLoadingDialog();
							Gson gson = GsonUtils.getInstance1();
							BaseEntity baseEntity = gson.fromJson(result,
									BaseEntity.class);
							// Only a code of "0" is treated as success; any other code, or an
							// empty page, leaves the shown list unchanged.
							if (baseEntity.getCode().equals("0")) {
								List<FavSummary> favs = gson.fromJson(
										baseEntity.getData(),
										new TypeToken<List<FavSummary>>() {
										}.getType());
								if (favs != null && favs.size() > 0) {
									// The local favs hides the field, so the field is named
									// explicitly: it is the list the adapter holds, and
									// notifyDataSetChanged redraws the grid with the appended
									// items.
									FavActivity.this.favs.addAll(favs);
									adapter.notifyDataSetChanged();
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							dismissLoadingDialog();
							// Undoes the increment made before this request so the failed page is
							// requested again next time.
							nowPage--;
						}
					});
		}
	}

	private void initData() {
		// Reads the login user again on each reload; with no user no request is sent and the grid
		// keeps what it had.
		user = MsApplication.getLoginUser();
		if (null != user) {
			BizUtils.getFavSummarys(pageSize, nowPage, user.getF_UserID(), 1,
					new NetCallBack<String>() {

						@Override
						public void onSuccess(String result) {
							LogUtils.e(result);
							Gson gson = GsonUtils.getInstance1();
							BaseEntity baseEntity = gson.fromJson(result,
									BaseEntity.class);
							if (baseEntity.getCode().equals("0")) {
								List<FavSummary> favs = gson.fromJson(
										baseEntity.getData(),
										new TypeToken<List<FavSummary>>() {
										}.getType());
								if (favs != null && favs.size() > 0) {
									// Clearing first makes page 1 replace all earlier pages. This
									// happens only when the page is non-empty, so an empty first
									// page keeps the old items. A fresh adapter is then set on the
									// same list object.
									FavActivity.this.favs.clear();
									FavActivity.this.favs.addAll(favs);
									adapter = new UserFavAdapter(
											FavActivity.this,
											FavActivity.this.favs);
									pullToRefreshGridView.setAdapter(adapter);
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {

						}
					});
		}
	}

	@OnClick({ R.id.actionbar_home, R.id.actionbar_right,
			R.id.select_all, R.id.complete })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home:
			finish();
			break;
		case R.id.actionbar_right:
			// The first tap enters edit mode by showing the checkboxes and selection bar; the
			// second tap unchecks every item before hiding them, so no selection survives
			// cancelling.
			if (!cbIsShown) {
				adapter.showAllCb();
				selectLinear.setVisibility(View.VISIBLE);
				actionRight.setText("取消");
				cbIsShown = true;
			} else {
				adapter.disCheckAll();
				adapter.disShowAllCb();
				selectLinear.setVisibility(View.GONE);
				actionRight.setText("编辑");
				cbIsShown = false;
			}
			break;
		case R.id.select_all:
			if (!cbIsChecked) {
				adapter.checkAll();
				selectAll.setText("全不选");
				cbIsChecked = true;
			} else {
				adapter.disCheckAll();
				selectAll.setText("全选");
				cbIsChecked = false;
			}
			break;
		case R.id.complete:
			// Closes edit mode without unchecking the items, unlike cancelling from the action
			// bar.
			if (cbIsShown) {
				adapter.disShowAllCb();
				selectLinear.setVisibility(View.GONE);
				actionRight.setText("编辑");
				cbIsShown = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Builds a video object carrying only the ID, title and teacher of the favourite and
		// passes it to the player under the "summary" extra.
		FavSummary favsummary = (FavSummary) parent
				.getItemAtPosition(position);
		XD_SummaryVideo summary = new XD_SummaryVideo();
		summary.setF_SummaryVideoID(favsummary.getF_SummaryVideoID());
		summary.setF_SummaryTitle(favsummary.getF_SummaryTitle());
		summary.setF_SummaryTeacher(favsummary.getF_SummaryTeacher());
		Intent intent = new Intent(FavActivity.this,
				SummaryPlayActivity.class);
		intent.putExtra("summary", summary);
		startActivity(intent);
	}

}
