/*
 * Lists offline activities, with a tap that expands a row to show its HTML content and a button
 * that signs the user up. The open and signed-up flags are kept on each ActiveInfo, so they
 * survive row recycling and every change ends in notifyDataSetChanged to rebind. Signing up needs
 * a logged-in user, a confirmed phone number from ReportDialog, and a server reply code "0".
 */
package com.lorlarel.qinxue.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.activity.LoginActivity;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.ActiveInfo;
import com.lorlarel.qinxue.entity.ActiveReportInfo;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.ImageParser;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.DateUtils;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.ToastUtils;
import com.lorlarel.qinxue.widget.ReportDialog;

import java.util.Date;
import java.util.List;

/**
 * 线下活动列表：点击一行展开活动内容（HTML），报名按钮确认手机号后报名
 */
public class OffLineAdapter extends BaseAdapter {

	/**
	 * The context is kept to start LoginActivity and to build ReportDialog.
	 */
	private Context context;
	private List<ActiveInfo> list;
	private LayoutInflater inflater;

	public OffLineAdapter(Context context, List<ActiveInfo> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ActiveInfo getItem(int position) {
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
			convertView = inflater.inflate(R.layout.item_offline, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_offline_title);
			holder.time = (TextView) convertView.findViewById(R.id.item_offline_time);
			holder.desc = (TextView) convertView.findViewById(R.id.item_offline_desc);
			holder.content = (TextView) convertView.findViewById(R.id.item_offline_content);
			holder.sign = (Button) convertView.findViewById(R.id.item_offline_sign);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ActiveInfo info = list.get(position);
		holder.title.setText(info.getF_Active_Name());
		// A missing start or end time prints as an empty string on its side of "至".
		holder.time.setText("时间：" + formatTime(info.getF_ActiveStartTime()) + " 至 " + formatTime(info.getF_ActiveEndTime()));
		holder.desc.setText(info.getF_ActiveDesc());
		// 展开时以HTML显示活动内容，图片由ImageParser异步加载
		if (info.isOpen() && info.getF_ActiveContent() != null) {
			// ImageParser serves as the image getter for img tags in the HTML, bound to this row's
			// content view.
			holder.content.setText(Html.fromHtml(info.getF_ActiveContent(), new ImageParser(holder.content), null));
			holder.content.setVisibility(View.VISIBLE);
		} else {
			// Collapsed rows, and open rows whose content is null, hide the content view.
			holder.content.setVisibility(View.GONE);
		}
		// The listener is set on every bind because the recycled row now shows a different item.
		// Toggling open on the item then rebinding expands or collapses it.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				info.setOpen(!info.isOpen());
				notifyDataSetChanged();
			}
		});
		// Once signed up, the button reads "已报名" and is disabled, so it cannot be pressed again.
		holder.sign.setText(info.isSignUp() ? "已报名" : "我要报名");
		holder.sign.setEnabled(!info.isSignUp());
		holder.sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signUp(info);
			}
		});
		return convertView;
	}

	private String formatTime(Date date) {
		// For example, a date is printed as "2016-03-01 09:30". Null gives "".
		return date == null ? "" : DateUtils.parseDate("yyyy-MM-dd HH:mm", date);
	}

	/**
	 * 报名：未登录先去登录，登录后确认手机号再提交
	 */
	private void signUp(final ActiveInfo info) {
		final XD_Users user = MsApplication.getLoginUser();
		// With no logged-in user, this only opens the login screen. The user must press the button
		// again after logging in.
		if (user == null) {
			context.startActivity(new Intent(context, LoginActivity.class));
			return;
		}
		// The dialog is prefilled with the user's mobile number. Of its callback arguments, only
		// the confirmed mobile is used.
		ReportDialog dialog = new ReportDialog(context, user.getF_MobileNum(), new ReportDialog.ClickListener() {
			@Override
			public void onClick(int subject, Long gradeId, String mobile) {
				ActiveReportInfo report = new ActiveReportInfo();
				report.setF_ActiveID(info.getF_Active_ID());
				report.setF_ReportUserID(user.getF_UserID());
				report.setF_Tel(mobile);
				report.setF_ReportTime(new Date());
				report.setActive(true);
				BizUtils.signActive(report, new NetCallBack<String>() {
					@Override
					public void onSuccess(String result) {
						Gson gson = GsonUtils.getInstance1();
						BaseEntity base = gson.fromJson(result, BaseEntity.class);
						// Success flips the item's signUp flag and rebinds, which turns its button
						// into the disabled "已报名" state.
						if (base != null && "0".equals(base.getCode())) {
							info.setSignUp(true);
							notifyDataSetChanged();
							ToastUtils.showMsg("报名成功");
						} else {
							// On a non-"0" code, the server's own message is shown.
							ToastUtils.showMsg(base == null ? "报名失败" : base.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						ToastUtils.showMsg("报名失败：" + msg);
					}
				});
			}
		});
		dialog.show();
	}

	static class ViewHolder {
		TextView title, time, desc, content;
		Button sign;
	}
}
