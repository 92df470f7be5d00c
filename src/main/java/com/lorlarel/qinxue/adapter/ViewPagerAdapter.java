/*
 * Pages a ViewPager through a fixed list of already inflated views, adding each one to the
 * container when its page is created and removing it when the page is destroyed.
 */
package com.lorlarel.qinxue.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页的ViewPager适配器，每页是一个已经inflate好的View
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the view itself, as instantiateItem returns it, so identity is the
		// match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in the list, so the same instance is added again if its page comes back.
		container.removeView((View) object);
	}
}
