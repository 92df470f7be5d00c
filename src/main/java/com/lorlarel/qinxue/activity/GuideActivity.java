/*
 * Shows a five-page swipeable introduction with a row of dots that mirrors the current page, then
 * leaves for HomeActivity. Page changes arrive either from swiping (onPageSelected) or from
 * tapping a dot, and both go through setCurrPage. That method keeps currIndex and the single
 * disabled dot in step with the pager. The button on the last page clears the first-run flag and
 * asks BizUtils to check the saved user. It stores any returned user data in MsApplication and
 * then opens home whether the check succeeded or failed.
 */
package com.lorlarel.qinxue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.adapter.ViewPagerAdapter;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.ActivityUtils;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.PreferenceUtils;
import com.lorlarel.qinxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
	/**
	 * Index of the shown page and of the dot drawn disabled; it starts at the first page and is
	 * changed only by setCurrPage.
	 */
	private int currIndex = 0;

	private LayoutInflater inflater;
	@ViewInject(R.id.guide_vp)
	private ViewPager vp;
	@ViewInject(R.id.guide_line_linear)
	private LinearLayout vpLineLinear;
	/**
	 * Dots taken from the guide_line_linear layout in child order; dot i is treated as page i, so
	 * the layout needs a dot for each page shown.
	 */
	private ImageView[] ivs;
	private ImageButton intoBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.getInstance().addActivity(this);
		ActivityUtils.setFullScreen(this);
		setContentView(R.layout.activity_guide);
		// Injection must follow setContentView, because it fills vp and vpLineLinear from the
		// inflated layout that initViewPager reads next.
		ViewUtils.inject(this);
		
		inflater = LayoutInflater.from(this);
		initViewPager();
		
		getIntent().getStringExtra("info");
	}

	private void initViewPager() {
		View v1 = inflater.inflate(R.layout.layout_guidepager1, null);
		View v2 = inflater.inflate(R.layout.layout_guidepager2, null);
		View v3 = inflater.inflate(R.layout.layout_guidepager3, null);
		View v4 = inflater.inflate(R.layout.layout_guidepager4, null);
		View v5 = inflater.inflate(R.layout.layout_guidepager5, null);
		// Only the fifth page carries the enter button, so leaving the guide requires paging to
		// the end and tapping it.
		intoBtn = (ImageButton) v5.findViewById(R.id.intoBtn);
		intoBtn.setOnClickListener(click);

		List<View> list = new ArrayList<View>();
		list.add(v1);
		list.add(v2);
		list.add(v3);
		list.add(v4);
		list.add(v5);

		int counts = vpLineLinear.getChildCount();
		ivs = new ImageView[counts];
		for (int i = 0; i < ivs.length; i++) {
			ImageView iv = (ImageView) vpLineLinear.getChildAt(i);
			// The tag holds the dot's position so ivClick can map a tapped dot back to a page; for
			// example, the third dot carries 2 and selects the third page.
			iv.setTag(i);
			iv.setOnClickListener(ivClick);
			ivs[i] = iv;
		}

		ViewPagerAdapter adapter = new ViewPagerAdapter(list);
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(onPageChangeListener);
		vp.setCurrentItem(currIndex);
		// The disabled dot marks the current page; the other dots stay enabled and clickable.
		ivs[currIndex].setEnabled(false);
	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			setCurrPage(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Order matters: re-enabling the old dot before disabling the new one keeps the dot marked
	 * when position equals currIndex, so a repeated page is never left with no marked dot.
	 */
	private void setCurrPage(int position) {
		ivs[currIndex].setEnabled(true);
		ivs[position].setEnabled(false);
		vp.setCurrentItem(position);
		currIndex = position;
	}

	private View.OnClickListener ivClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag();
			setCurrPage(index);
		}
	};

	private View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The first-run flag is written before the request, so the guide is skipped on the
			// next launch even if the user check fails.
			PreferenceUtils.getInstance(GuideActivity.this).putBoolean("isFirst", false).commit();
			
			BizUtils.checkSavedUserInfo(new NetCallBack<String>() {
				public void onSuccess(String result) {
					BaseEntity baseEntity = GsonUtils.getInstance().fromJson(result, BaseEntity.class);
					// A code of "0" marks a valid saved user; any other code, or a reply that does
					// not parse, still falls through to goHome with no user stored.
					if(baseEntity != null && baseEntity.getCode().equals("0")) {
						XD_Users user = GsonUtils.getInstance1().fromJson(baseEntity.getData(), XD_Users.class);
						// The application keeps the raw JSON string of data, Base64-encoded,
						// rather than the parsed object.
						String base64UserInfo = Base64.encodeToString(baseEntity.getData().getBytes(), Base64.DEFAULT);
						MsApplication.setUser(base64UserInfo);
						LogUtils.i(user.toString());
					}
					
					goHome();
				};
				
				public void onFailure(HttpException e, String msg) {
					ToastUtils.showMsg(msg);
					// Failure shows the message and still opens home, so a network error never
					// leaves the user stuck on the guide.
					goHome();
				};
			});
		}
	};
	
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
	
	private void goHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}
}
