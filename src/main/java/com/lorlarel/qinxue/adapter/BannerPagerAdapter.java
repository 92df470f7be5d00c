/*
 * Feeds a ViewPager one BannerFragment per image entry, passing on the flag that tells the
 * fragment how to read the entry.
 */
package com.lorlarel.qinxue.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorlarel.qinxue.fragment.BannerFragment;

import java.util.List;

/**
 * 首页轮播图适配器，每页一个BannerFragment
 * isNull为true时urls是本地图片地址，否则是服务器上的图片文件名
 */
public class BannerPagerAdapter extends FragmentStatePagerAdapter {

	private List<String> urls;
	private boolean isNull;

	public BannerPagerAdapter(FragmentManager fm, List<String> urls, boolean isNull) {
		super(fm);
		this.urls = urls;
		this.isNull = isNull;
	}

	@Override
	public Fragment getItem(int position) {
		// The state pager adapter asks for a new fragment when a page is needed, so each call
		// builds one from the list entry at that position.
		return BannerFragment.newInstance(urls.get(position), isNull);
	}

	@Override
	public int getCount() {
		return urls.size();
	}
}
