/*
 * Home screen that shows a banner carousel, a row of grade tabs, a row of subject tabs and a paged
 * list of summary videos, all loaded from the server through BizUtils callbacks. onCreate calls
 * initCommenView, which starts the banner and grade requests. A grade response builds the grade
 * tabs, and checking a tab calls initSubAndList. That response holds a "Subject" block, which
 * rebuilds the subject tabs after a grade change, and video blocks, which replace or extend
 * summaryVideos. The fields code, nowPage, fromCache, resetSubGroup, gradeChecked and subChecked
 * carry state between tab changes, pull-up paging and the callbacks. A login broadcast reruns the
 * setup, and two back presses within two seconds exit.
 */
package com.lorlarel.qinxue.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.viewpagerindicator.CirclePageIndicator;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.adapter.BannerPagerAdapter;
import com.lorlarel.qinxue.adapter.HomeAdapter;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.XD_SummaryGradeInfo;
import com.lorlarel.qinxue.entity.XD_SummaryVideo;
import com.lorlarel.qinxue.entity.XD_Summary_Grade_KeMu;
import com.lorlarel.qinxue.entity.XD_SystemCode;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.ActivityUtils;
import com.lorlarel.qinxue.utils.DateUtils;
import com.lorlarel.qinxue.utils.DesityUtils;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity {
	/**
	 * Static flag for the double back press: set by the first press and cleared by a timer 2000 ms
	 * later.
	 */
	private static Boolean isExit = false;
	@ViewInject(R.id.banner_pager)
	private ViewPager bannerPager;	
	/**
	 * Banner image URIs: server values, or three local drawable URIs when the server gives none.
	 */
	private List<String> bannerImgList = new ArrayList<String>();			
	private BannerPagerAdapter mAdapter;	
	@ViewInject(R.id.banner_indicator)
	private CirclePageIndicator pagerIndicator;
	@ViewInject(R.id.scroll)
	private PullToRefreshScrollView pullToRefreshScrollView;
	
	@ViewInject(R.id.main_action_img)
	private ImageView actionImg;	
	@ViewInject(R.id.grade_rg)
	private RadioGroup gradeGroup;
	@ViewInject(R.id.sub_rg)
	private RadioGroup subGroup;	
	@ViewInject(R.id.grade_scroll)
	private HorizontalScrollView gradeScroll;
	@ViewInject(R.id.sub_scroll)
	private HorizontalScrollView subScroll;
	/**
	 * Indexed like the radio ids, so the listeners can reset the text colour of the previously
	 * checked button.
	 */
	private RadioButton[] gradeRbs,subRbs;
	
	private HomeAdapter adapter;
	@ViewInject(R.id.list_view)
	private ListView listView;
	private XD_Users user;
	
	@ViewInject(R.id.empty)
	private TextView emptyTv;
	
	/**
	 * Points at the most recently created HomeActivity; assigned in onCreate.
	 */
	public static HomeActivity instance;
	
	private int pageSize = 10;
	/**
	 * One-based page number: incremented on pull-up, reset to 1 on a tab change, and decremented
	 * when a load-more request fails.
	 */
	private int nowPage = 1;
	/**
	 * Filter sent to the server: a grade code, or a subject tab tag.
	 */
	private String code = "";
	private String sortField = "F_SummaryOrder";
	/**
	 * True after a grade change, so the next list response rebuilds the subject tabs.
	 */
	private boolean resetSubGroup = false;
	@ViewInject(R.id.filter)
	private ImageView filterImg;
	/**
	 * Shared with HomeAdapter and changed in place, so notifyDataSetChanged is enough to refresh
	 * the list.
	 */
	private List<XD_SummaryVideo> summaryVideos = new ArrayList<XD_SummaryVideo>();
	
	private LoginReceiver receiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		UmengUpdateAgent.update(this);
		ActivityUtils.getInstance().addActivity(this);
		setContentView(R.layout.activity_home);
		ViewUtils.inject(this);
		
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		receiver = new LoginReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lorlarel.qinxue.action.login_success");		
		registerReceiver(receiver, intentFilter);
		
		initCommenView();
	}
	

	@Override
	protected void onDestroy() {		
		// The banner runnable reposts itself, so it has to be removed here or it keeps running
		// after destroy.
		handler.removeCallbacks(runnable);
		unregisterReceiver(receiver);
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

	private void initCommenView()
	{		
		// Read again on every run, including after a login broadcast, so the avatar and grade
		// preselection follow the current user.
		user = MsApplication.getLoginUser();
		
		//轮播
		initBanner();
		listView.setFocusable(false);
		//头像
		ImageLoader.getInstance().displayImage(getUserImgUrl(), actionImg, new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.main_user_default)
		.showImageForEmptyUri(R.drawable.main_user_default).showImageOnFail(R.drawable.main_user_default).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true).build());
		
		// Only pull-from-end (load more) is enabled; the pull-down handler just ends the refresh.
		pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pullToRefreshScrollView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Loads the next page with init false, so results are appended. The refresh
				// indicator is closed at once, without waiting for the response.
				nowPage ++;
				initSubAndList(code, false);
				pullToRefreshScrollView.onRefreshComplete();
			}
		});
		
		// Recreated on each initCommenView run, bound to the same summaryVideos list.
		adapter = new HomeAdapter(summaryVideos, HomeActivity.this);
		listView.setAdapter(adapter);	
		
		//年级
		initGrade();
	}
	
	//轮播图
	private void initBanner()
	{
		// initBannerPager runs on both success and failure, so the carousel gets images either
		// way.
		BizUtils.getBanner(new NetCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				LogUtils.e(t);
				Gson gson = GsonUtils.getInstance1();
				BaseEntity info = gson.fromJson(t, BaseEntity.class);
				bannerImgList.clear();
				// Only code "0" is parsed; any other code leaves the list cleared, and the local
				// fallback images are used.
				if(info.getCode().equals("0"))
				{
					try {
						List<XD_SystemCode> result = gson.fromJson(info.getData(), new TypeToken<List<XD_SystemCode>>(){}.getType());
						if(result != null && result.size() > 0)
						{
							for (XD_SystemCode banner : result) {
								bannerImgList.add(banner.getF_SystemCodeValue());
							}
						}
						
					} catch (Exception e) {
						LogUtils.e(e.getMessage());
						initBannerPager();
					}
				}	
				
				initBannerPager();
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				LogUtils.e(msg);
				initBannerPager();
			}
		});
	}
		
	//初始化bannerpager
	private void initBannerPager()
	{
		// isNull tells the adapter that the list holds the local fallback images.
		boolean isNull = false;
		if(bannerImgList.size() == 0)
		{
			bannerImgList.add("drawable://" + R.drawable.b1);
			bannerImgList.add("drawable://" + R.drawable.b2);
			bannerImgList.add("drawable://" + R.drawable.b3);	
			isNull = true;
		}
		
		mAdapter = new BannerPagerAdapter(getSupportFragmentManager(), bannerImgList,isNull);
		bannerPager.setAdapter(mAdapter);
		pagerIndicator.setViewPager(bannerPager);	
		// Restores currPageIndex, so rebuilding the pager keeps the current position.
		pagerIndicator.setCurrentItem(currPageIndex);
		pagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Keeps currPageIndex in step with manual swipes, so auto-play continues from the
				// page the user chose.
				currPageIndex = position;
				pagerIndicator.setCurrentItem(currPageIndex);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		// Removing before posting means repeated calls, such as after a login broadcast, leave
		// only one 10-second loop.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 10000);//自动轮播
	}
	
	
	
	private Handler handler = new Handler(); 
	private int currPageIndex = 0;
	
    /**
     * Advances the banner and reposts itself every 10000 ms until removed.
     */
    private Runnable runnable = new Runnable() {     
        public void run() {
        	setCurrPage();
			handler.postDelayed(this, 10000);		
        }     
    };  
    
    private void setCurrPage()
    {
    	// Wraps to the start: with 3 images, index 2 becomes 3, which equals count, so it resets
    	// to 0.
    	int count = bannerImgList.size();
    	currPageIndex ++;
    	if(currPageIndex == count)
    	{
    		currPageIndex = 0;
    	}
    	pagerIndicator.setCurrentItem(currPageIndex);
    }
    
	/**
	 * Index of the checked grade radio button; subChecked is the same for subject buttons.
	 */
	private int gradeChecked = 0;	
	private int subChecked = 0;
	
	//初始化年级
	private void initGrade()
	{
		// The loading dialog opens in onStart and closes on both success and failure.
		BizUtils.getGrades(new NetCallBack<String>() {

			@Override
			public void onStart() {
				showLoadingDialog();
				super.onStart();
			}
			
			@Override
			public void onSuccess(String t) {			
				dismissLoadingDialog();
				Gson gson = GsonUtils.getInstance1();
				BaseEntity info = gson.fromJson(t, BaseEntity.class);
				if(info.getCode().equals("0"))
				{
					List<XD_SummaryGradeInfo> summaryGradeInfos = gson.fromJson(info.getData(), new TypeToken<List<XD_SummaryGradeInfo>>(){}.getType());	
					initGradeGroup(summaryGradeInfos);
				}											
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				dismissLoadingDialog();
			}
		});
	}
	
		
	//初始化年级列表
	private void initGradeGroup(List<XD_SummaryGradeInfo> summaryGradeInfos)
	{
		// An empty or null grade list leaves the existing tabs untouched.
		if(summaryGradeInfos != null && summaryGradeInfos.size() > 0)
		{
			// Detaching the listener first stops clearCheck and the rebuild from firing it against
			// stale arrays.
			gradeGroup.setOnCheckedChangeListener(null);
			gradeGroup.clearCheck();
			gradeGroup.removeAllViews();
			gradeRbs = new RadioButton[summaryGradeInfos.size()];
			
			for (int i = 0;i < summaryGradeInfos.size();i ++) {
				RadioButton radioButton = new RadioButton(this);		
				radioButton.setLayoutParams(new ViewGroup.LayoutParams(DesityUtils.dip2px(this, 120), ViewGroup.LayoutParams.MATCH_PARENT));				
				radioButton.setTextSize(16f);
				radioButton.setGravity(Gravity.CENTER);
				radioButton.setTextColor(getResources().getColor(R.color.home_grade_check_false));
				radioButton.setText(summaryGradeInfos.get(i).getF_SummaryGradeName());
				radioButton.setButtonDrawable(R.drawable.subject_bg);
				radioButton.setBackgroundResource(R.drawable.subject_bg);
				// The id equals the index, so getChildAt(checkedId) and gradeRbs[checkedId] both
				// give this button in the listener.
				radioButton.setId(i);
				gradeGroup.addView(radioButton);
				radioButton.setTag(summaryGradeInfos.get(i));
				// Preselects the user's grade by name; if several match, the last one wins. With
				// no match, gradeChecked keeps its earlier value, 0 at start.
				if(user != null && summaryGradeInfos.get(i).getF_SummaryGradeName().equals(user.getF_Grade()))
				{
					gradeChecked = i;
				}
				gradeRbs[i] = radioButton;
				
			}
			
			gradeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);	
					
					// Clears the old button's colour before gradeChecked is overwritten.
					gradeRbs[gradeChecked].setTextColor(getResources().getColor(R.color.home_grade_check_false));
					
					radioButton.setTextColor(getResources().getColor(R.color.home_grade_check_true));
					
					gradeChecked = checkedId;	
					subChecked = 0;
					
					XD_SummaryGradeInfo gradeInfo = (XD_SummaryGradeInfo) radioButton.getTag();
					// A grade change resets the filter to the grade code, the page to 1 and
					// subChecked to 0, and flags the subject tabs for rebuilding.
					code = gradeInfo.getF_SummaryGradeCode();	
					nowPage = 1;
					resetSubGroup = true;
					
					fromCache = true;
					// Scroll offset is button width times index; for example, 300 px buttons at
					// index 2 scroll to 600 px.
					int currWd = radioButton.getWidth()*gradeChecked;
					gradeScroll.scrollTo(currWd, gradeScroll.getHeight());		
					initSubAndList(code, true);
					
				}
			});
			
			// Checking fires the listener above, which loads page 1 for that grade.
			gradeGroup.check(gradeChecked);
		}		
		
	}
	
	private boolean fromCache = true;
	/**
	 * init true replaces summaryVideos; false appends a page to it.
	 */
	private void initSubAndList(String code,final boolean init)
	{
		String userId = "";
		if(user != null)
		{
			userId = user.getF_UserID();
		}
		BizUtils.getSummaryVideosByPage(fromCache, pageSize, nowPage, sortField, code, userId, new NetCallBack<String>() {
				
			
			@Override
			public void onStart() {
				showLoadingDialog();
				// Both tab groups are disabled while a request runs and enabled again in either
				// callback.
				gradeGroup.setEnabled(false);
				subGroup.setEnabled(false);
				super.onStart();	
			}
			
			@Override
			public void onSuccess(String t) {			
				dismissLoadingDialog();
				gradeGroup.setEnabled(true);
				subGroup.setEnabled(true);
				
				LogUtils.i(t);
				Gson gson = GsonUtils.getInstance1();
				BaseEntity info = gson.fromJson(t, BaseEntity.class);
				if(info.getCode().equals("0"))
				{
					// The data is a list of BaseEntity blocks told apart by their message:
					// "Subject" blocks hold subjects, and any other block holds videos.
					List<BaseEntity> baseEntities = gson.fromJson(info.getData(), new TypeToken<List<BaseEntity>>(){}.getType());	
					if(baseEntities != null)
					{
						for (BaseEntity baseEntity : baseEntities) {
							if(baseEntity.getMessage().equals("Subject"))
							{
								List<XD_Summary_Grade_KeMu> subjectList = gson.fromJson(baseEntity.getData(), new TypeToken<List<XD_Summary_Grade_KeMu>>(){}.getType());	
								initSubGroup(subjectList);
							}
							else
							{
								List<XD_SummaryVideo> summaryList = gson.fromJson(baseEntity.getData(), new TypeToken<List<XD_SummaryVideo>>(){}.getType());
								if(init)
								{
									summaryVideos.clear();	
								}		
								if(summaryList != null)
								{
									summaryVideos.addAll(summaryList);	
								}		
								
								adapter.notifyDataSetChanged();	
								if(summaryVideos.size() == 0)
								{
									emptyTv.setVisibility(View.VISIBLE);
								}
								else
								{
									emptyTv.setVisibility(View.GONE);
								}
							}
						}

					}		
					
				}											
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				dismissLoadingDialog();	
				gradeGroup.setEnabled(true);
				subGroup.setEnabled(true);
				LogUtils.i(msg);
				
				// Undoes the pull-up increment, so the next pull asks for the same page again.
				if(!init)
				{
					nowPage --;
				}
			}
		});
	}
	
	
	//初始化科目列表
	private void initSubGroup(final List<XD_Summary_Grade_KeMu> subjectList)
	{
		// Tabs are rebuilt only after a grade change; reloads from a subject tab leave them alone.
		if(resetSubGroup)
		{
			if(subjectList == null || subjectList.size() == 0)
			{
				emptyTv.setVisibility(View.VISIBLE);
			}
			subChecked = 0;			
			if(subjectList != null && subjectList.size() > 0)
			{
				emptyTv.setVisibility(View.GONE);		
				subScroll.setVisibility(View.VISIBLE);
				
				// One extra slot at index 0 holds the "全部" (all) tab.
				subRbs = new RadioButton[subjectList.size() + 1];
				subGroup.setOnCheckedChangeListener(null);
				subGroup.clearCheck();
				subGroup.removeAllViews();
				for (int i = 0;i < subjectList.size() + 1;i ++) {
					RadioButton radioButton = (RadioButton)getLayoutInflater().inflate(R.layout.home_sub_rb, null);
					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DesityUtils.dip2px(this, 60), ViewGroup.LayoutParams.MATCH_PARENT);
					radioButton.setLayoutParams(layoutParams);				
					radioButton.setGravity(Gravity.CENTER);
					radioButton.setTextColor(getResources().getColor(R.color.home_sub_check_false));
					radioButton.setTextSize(15f);
					radioButton.setButtonDrawable(new ColorDrawable(android.R.color.transparent));	
					radioButton.setBackgroundResource(R.drawable.home_sub_bg);	
					if(i == 0)
					{
						radioButton.setText("全部");
						// The all tab is tagged with the grade code of the first subject, so it
						// filters by grade only. The other tabs use "grade_subject" codes.
						radioButton.setTag(subjectList.get(0).getF_Summary_Grade_Code());
					}
					else
					{
						radioButton.setText(subjectList.get(i-1).getF_Summary_KeMuName());
						String tag = subjectList.get(i-1).getF_Summary_Grade_Code() + "_" + subjectList.get(i-1).getF_Summary_KeMuCode();
						radioButton.setTag(tag);
					}
					radioButton.setId(i);
					subGroup.addView(radioButton);
					subRbs[i] = radioButton;
				}		
				
				subGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						fromCache =true;
						RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);	
						subRbs[subChecked].setTextColor(getResources().getColor(R.color.home_sub_check_false));
						radioButton.setTextColor(getResources().getColor(R.color.home_grade_check_true));		
						subChecked = checkedId;							
						
						String tag = (String) radioButton.getTag();
						
						// resetSubGroup is still true during subGroup.check below, so that first
						// check only sets colours and does not repeat the load the grade listener
						// already made.
						if(!TextUtils.isEmpty(tag) && !resetSubGroup)
						{
							code = tag;	
							nowPage = 1;

							initSubAndList(tag, true);
						}
	
					}
				});
				
				
				subGroup.check(subChecked);
				// Cleared only when tabs were built; with an empty subject list it stays true.
				resetSubGroup = false;
			}
			else
			{
				subScroll.setVisibility(View.GONE);
			}
		}
		
		
	}
	
	
	@OnItemClick(R.id.list_view)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		XD_SummaryVideo summaryVideo = (XD_SummaryVideo) parent.getItemAtPosition(position);
		
		// F_Beta2 is read as a release time in "yyyy/MM/dd HH:mm:ss"; the player opens only once
		// the current time is after it.
		String str = summaryVideo.getF_Beta2();
		Date date1 = DateUtils.formatString("yyyy/MM/dd HH:mm:ss", str);					
		Date date2 = new Date();
		
		
		if(date2.after(date1))
		{
			redicetActivity(summaryVideo);
		}
		else
		{
			// Before release, a toast shows the time reformatted as "yyyy-MM-dd HH:mm:ss".
			ToastUtils.showMsg("该课程将于"+DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", date1)+"上线哦");			
		}	
		
	}
	
	private void redicetActivity(XD_SummaryVideo summaryVideo)
	{
		// The player receives the chosen video and the current user, which may be null, as extras.
		Intent intent = new Intent(this, SummaryPlayActivity.class);	
		intent.putExtra("summary", summaryVideo);	
		intent.putExtra("user", user);		
		startActivity(intent);			
	}
	
	private String getUserImgUrl()
	{
		String imgUrl = null;
		if(user != null)
		{
			imgUrl = user.getF_PersonImage();
			if(imgUrl != null && !imgUrl.startsWith("http://"))
			{
				imgUrl = "http://img.example/UploadFile/PersonImages/" +user.getF_PersonImage();
			}
		}	
		return imgUrl;
	}
	
	@OnClick({R.id.main_action_img, R.id.filter})
	public void onClick(View view)
	{
		switch (view.getId()) {
		case R.id.filter:
			//筛选
			Intent intent = new Intent(this, FilterActivity.class);
			startActivity(intent);
			break;

		case R.id.main_action_img:
			// The avatar opens the user center when logged in, and the login screen otherwise.
			if(user != null)
			{
				intent = new Intent(this, UserCenterActivity.class);
				intent.putExtra("user", user);
			}
			else
			{
				intent = new Intent(this, LoginActivity.class);
			}			
			startActivity(intent);
			break;
			
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:			
			exitBy2Click();
			break;

		}
		return false;
	}
	
	
	private void exitBy2Click() {
		Timer tExit = null;	
		// First press: shows a hint and starts a 2000 ms Timer that clears isExit. A second press
		// within that window finishes and exits the process.
		if (isExit == false) {
			isExit = true; 
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; 
				}
			}, 2000); 

		} else {
			finish();
			System.exit(0);
		}
	}
	
	/**
	 * Handles the login_success action registered in onCreate by rerunning the whole screen setup.
	 */
	class LoginReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) {			
			initCommenView();
			
		}
		
		
	}
	
}
