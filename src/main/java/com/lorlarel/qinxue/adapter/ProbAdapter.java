/*
 * Lists questions on a video, each with the asker's avatar, name, time and text, and its replies
 * drawn as plain TextViews under it. A collapsed question shows at most showNum replies, and its
 * "more" link toggles the showMore flag kept on the item and rebinds. The reply button does not
 * act here: it posts a BaseEvent, so whoever listens on the EventBus handles the answer.
 * Subclasses change only the event type, through getReplayWhat.
 */
package com.lorlarel.qinxue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.entity.BaseEvent;
import com.lorlarel.qinxue.entity.XD_ProblemInfo;
import com.lorlarel.qinxue.entity.XD_SummaryReplay;
import com.lorlarel.qinxue.utils.DateUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 视频提问列表：提问人、时间、内容和它的回复
 * showNum为收起时显示的回复条数，点"查看全部"展开（XD_ProblemInfo.showMore）
 * 回复按钮发送BaseEvent(4, 问题ID, 提问人, 位置)
 */
public class ProbAdapter extends BaseAdapter {

	private Context context;
	private List<XD_ProblemInfo> list;
	/**
	 * The number of replies shown while a question is collapsed.
	 */
	private int showNum;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public ProbAdapter(Context context, List<XD_ProblemInfo> list, int showNum) {
		this.context = context;
		this.list = list;
		this.showNum = showNum;
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_img_default)
				.showImageForEmptyUri(R.drawable.user_img_default)
				.showImageOnFail(R.drawable.user_img_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}

	/** 回复按钮发出的事件类型 */
	protected int getReplayWhat() {
		// WeiBoAdapter overrides this to 6, so the same row code serves both lists.
		return 4;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public XD_ProblemInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_prob, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.item_prob_img);
			holder.name = (TextView) convertView.findViewById(R.id.item_prob_name);
			holder.time = (TextView) convertView.findViewById(R.id.item_prob_time);
			holder.content = (TextView) convertView.findViewById(R.id.item_prob_content);
			holder.replay = (TextView) convertView.findViewById(R.id.item_prob_replay);
			holder.replays = (LinearLayout) convertView.findViewById(R.id.item_prob_replays);
			holder.more = (TextView) convertView.findViewById(R.id.item_prob_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final XD_ProblemInfo prob = list.get(position);
		String imgUrl = prob.getF_PersonImage();
		// A bare file name gets the avatar folder prefixed. A full http address is used as is. A
		// null or empty value is passed on, and the empty-address placeholder then shows.
		if (imgUrl != null && imgUrl.length() > 0 && !imgUrl.startsWith("http://")) {
			imgUrl = "http://img.example/UploadFile/PersonImages/" + imgUrl;
		}
		ImageLoader.getInstance().displayImage(imgUrl, holder.img, options);
		holder.name.setText(prob.getF_AskUser());
		// A null ask time shows as an empty label.
		holder.time.setText(prob.getF_AskTime() == null ? "" : DateUtils.getTimeFormatText(prob.getF_AskTime()));
		holder.content.setText(prob.getF_ProblemContent());
		holder.replay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The problem id is sent as a String, along with the asker's name and the row
				// position.
				EventBus.getDefault().post(new BaseEvent(getReplayWhat(),
						String.valueOf(prob.getF_ProblemID()), prob.getF_AskUser(), position));
			}
		});

		// 回复列表，收起时只显示前showNum条
		holder.replays.removeAllViews();
		List<XD_SummaryReplay> replays = prob.getReplayList();
		int size = replays == null ? 0 : replays.size();
		// With 5 replies and showNum 2, a collapsed question shows 2 and an expanded one shows 5.
		int count = prob.isShowMore() ? size : Math.min(size, showNum);
		for (int i = 0; i < count; i++) {
			XD_SummaryReplay replay = replays.get(i);
			TextView tv = new TextView(context);
			tv.setTextSize(13);
			tv.setTextColor(0xff666666);
			tv.setPadding(0, 4, 0, 4);
			tv.setText(replay.getF_ReplayUser() + "：" + replay.getF_ReplayContent());
			holder.replays.addView(tv);
		}
		holder.replays.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
		// The toggle appears only when there are more replies than showNum. With 5 replies it
		// reads "查看全部5条回复" when collapsed and "收起" when expanded.
		if (size > showNum) {
			holder.more.setVisibility(View.VISIBLE);
			holder.more.setText(prob.isShowMore() ? "收起" : "查看全部" + size + "条回复");
			holder.more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					prob.setShowMore(!prob.isShowMore());
					notifyDataSetChanged();
				}
			});
		} else {
			holder.more.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView name, time, content, replay, more;
		LinearLayout replays;
	}
}
