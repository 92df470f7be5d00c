/*
 * Shows the videos for the grade, subject and module chosen on the filter page, passed in as a
 * three-element "codes" array, along with a readable path. Videos are fetched ten at a time into a
 * list inside a pull-to-refresh scroll view, and pulling up appends the next page. Both action-bar
 * buttons close the page.
 */
package com.lorlarel.qinxue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.adapter.HomeAdapter;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.XD_SummaryVideo;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程筛选结果页
 * 
 */
public class FilterResultActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {

	@ViewInject(R.id.actionbar_home)
	private ImageView actionbar_home;
	@ViewInject(R.id.actionbar_right)
	private TextView filterImg;
	@ViewInject(R.id.actionbar_title)
	private TextView titleView;
	@ViewInject(R.id.empty)
	private TextView emptyTv;
	@ViewInject(R.id.pathTv)
	private TextView pathTv;
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.scroll)
	private PullToRefreshScrollView scrollView;

	private HomeAdapter adapter;

	private XD_Users user;

	private List<XD_SummaryVideo> list = new ArrayList<XD_SummaryVideo>();

	/**
	 * nowPage is 1-based; onRefresh increments it, and a failed pull-up decrements it back.
	 */
	private int pageSize = 10, nowPage = 1;
	/**
	 * Grade code, subject code and module code, in that order, as built by FilterActivity.
	 */
	private String[] codes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_result);
		ViewUtils.inject(this);
		titleView.setText("课程筛选结果");
		filterImg.setBackgroundResource(R.drawable.filter);

		codes = getIntent().getStringArrayExtra("codes");
		String path = getIntent().getStringExtra("path");
		pathTv.setText(path);

		
		nowPage = 1;
		user = MsApplication.getLoginUser();
		adapter = new HomeAdapter(list, this);
		listView.setAdapter(adapter);
		// Only pull-from-end is enabled, so pulling works as load-more.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		scrollView.setOnRefreshListener(this);
		getListData(true);
	}

	/**
	 * 获取列表数据
	 * 
	 * @param reset
	 */
	private void getListData(final boolean reset) {
		// Without exactly three codes no request is made, and the list stays empty.
		if (codes == null || codes.length != 3) {
			return;
		}
		// An empty user id is sent when nobody is logged in.
		String userId = "";
		if (user != null) {
			userId = user.getF_UserID();
		}
		BizUtils.getSummaryVideosByModel(pageSize, nowPage, "", codes[0],
				codes[1], codes[2], userId, new NetCallBack<String>() {
					@Override
					public void onSuccess(String result) {
						LogUtils.e(result);
						// Only pull-up loads (reset false) have a refresh indicator to stop.
						if (!reset) {
							scrollView.onRefreshComplete();
						}
						List<XD_SummaryVideo> lis = new ArrayList<XD_SummaryVideo>();
						Gson gson = GsonUtils.getInstance1();
						BaseEntity base = gson.fromJson(result,
								BaseEntity.class);
						if (base.getCode().equals("0")) {
							List<BaseEntity> baseEntities = gson.fromJson(
									base.getData(),
									new TypeToken<List<BaseEntity>>() {
									}.getType());
							// The data is a list of wrappers, and only the first wrapper's data is
							// read as the videos. A non-"0" code or an empty wrapper list gives an
							// empty list, which on reset clears the screen.
							if (baseEntities != null && baseEntities.size() > 0) {
								BaseEntity e = baseEntities.get(0);
								lis = gson.fromJson(e.getData(),
										new TypeToken<List<XD_SummaryVideo>>() {
										}.getType());
							}

						}
						initList(reset, lis);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(msg);
						if (!reset) {
							scrollView.onRefreshComplete();
							// Restores the page number, so the next pull retries the same page.
							nowPage--;
						}
					}
				});
	}

	private void initList(boolean reset, List<XD_SummaryVideo> lis) {

		// A reset replaces the contents; otherwise new videos are appended after the existing
		// ones.
		if (reset) {
			list.clear();
		}
		if (lis != null && lis.size() > 0) {
			list.addAll(lis);
		}
		adapter.notifyDataSetChanged();
		if (list.size() == 0) {
			emptyTv.setVisibility(View.VISIBLE);
		} else {
			emptyTv.setVisibility(View.GONE);
		}
	}

	@OnClick({ R.id.actionbar_home,R.id.actionbar_right })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_home:
			// 返回
			finish();
			break;
		case R.id.actionbar_right:
			// 重新筛选
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		nowPage++;
		getListData(false);
	}

}
