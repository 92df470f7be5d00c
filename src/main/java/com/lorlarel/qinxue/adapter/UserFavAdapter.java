/*
 * Shows favorite or history summaries as grid cells with a cover, title and teacher, plus an
 * optional checkbox for batch editing. Whether a cell's box is shown and checked is stored on its
 * FavSummary, not on the view. The four bulk methods set one of those flags on every item and then
 * rebind. Callers read the chosen items back from the check flags in their own list.
 */
package com.lorlarel.qinxue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.entity.FavSummary;

import java.util.List;

/**
 * 我的收藏、观看记录的宫格适配器；编辑时每格显示勾选框
 */
public class UserFavAdapter extends BaseAdapter {

	private List<FavSummary> list;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public UserFavAdapter(Context context, List<FavSummary> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.summary_image_default)
				.showImageForEmptyUri(R.drawable.summary_image_default)
				.showImageOnFail(R.drawable.summary_image_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FavSummary getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_fav, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.item_fav_img);
			holder.title = (TextView) convertView.findViewById(R.id.item_fav_title);
			holder.teacher = (TextView) convertView.findViewById(R.id.item_fav_teacher);
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_fav_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FavSummary fav = list.get(position);
		// The cover address is a fixed folder plus the summary's image file name.
		String imgUrl = "http://img.edu-video.example/UploadFile/SummaryImages/" + fav.getF_SummaryDefaltImage();
		ImageLoader.getInstance().displayImage(imgUrl, holder.img, options);
		holder.title.setText(fav.getF_SummaryTitle());
		holder.teacher.setText(fav.getF_SummaryTeacher());
		// 先去掉复用行的监听，再设置状态
		holder.cb.setOnCheckedChangeListener(null);
		holder.cb.setVisibility(fav.isShow() ? View.VISIBLE : View.GONE);
		holder.cb.setChecked(fav.isCheck());
		// Only user taps reach this listener, and it copies the box's state back onto the item.
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				fav.setCheck(isChecked);
			}
		});
		return convertView;
	}

	/** 显示所有勾选框 */
	public void showAllCb() {
		// This only makes boxes visible. Their checked state stays as it was.
		for (FavSummary fav : list) {
			fav.setShow(true);
		}
		notifyDataSetChanged();
	}

	/** 隐藏所有勾选框 */
	public void disShowAllCb() {
		for (FavSummary fav : list) {
			fav.setShow(false);
		}
		notifyDataSetChanged();
	}

	/** 全选 */
	public void checkAll() {
		for (FavSummary fav : list) {
			fav.setCheck(true);
		}
		notifyDataSetChanged();
	}

	/** 全不选 */
	public void disCheckAll() {
		// This clears every item's check flag. The boxes stay visible if they were shown.
		for (FavSummary fav : list) {
			fav.setCheck(false);
		}
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView img;
		TextView title, teacher;
		CheckBox cb;
	}
}
