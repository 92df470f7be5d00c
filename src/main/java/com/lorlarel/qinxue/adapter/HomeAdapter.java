/*
 * Lists course summaries as rows with a cover image, title, teacher and price. Each row is bound
 * from the XD_SummaryVideo at its position, and the image loader fetches covers with a shared
 * placeholder.
 */
package com.lorlarel.qinxue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.entity.XD_SummaryVideo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 微课小结列表适配器（首页、筛选结果、老师的小结）
 */
public class HomeAdapter extends BaseAdapter {

	private List<XD_SummaryVideo> list;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public HomeAdapter(List<XD_SummaryVideo> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		// The same default image covers loading, an empty address and a failed load. Covers are
		// cached in memory and on disk.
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
	public XD_SummaryVideo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder keeps the row's child views, so a recycled row skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.item_home_img);
			holder.title = (TextView) convertView.findViewById(R.id.item_home_title);
			holder.teacher = (TextView) convertView.findViewById(R.id.item_home_teacher);
			holder.price = (TextView) convertView.findViewById(R.id.item_home_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		XD_SummaryVideo summary = list.get(position);
		// The cover address is a fixed folder plus the summary's image file name.
		String imgUrl = "http://img.edu-video.example/UploadFile/SummaryImages/" + summary.getF_SummaryDefaltImage();
		ImageLoader.getInstance().displayImage(imgUrl, holder.img, options);
		holder.title.setText(summary.getF_SummaryTitle());
		holder.teacher.setText(summary.getF_SummaryTeacher());
		Double price = summary.getF_SMVPrice();
		// 价格为空或0时为免费课程
		if (price == null || price == 0) {
			holder.price.setText("免费");
		} else {
			// The "0.##" pattern keeps at most two decimals and drops trailing zeros: 9.90 becomes
			// "9.9元" and 20.0 becomes "20元".
			holder.price.setText(new DecimalFormat("0.##").format(price) + "元");
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView title, teacher, price;
	}
}
