/*
 * Reuses the question list rows for a teacher's posts: one reply shows while collapsed, and the
 * reply button posts event type 6 instead of 4.
 */
package com.lorlarel.qinxue.adapter;

import android.content.Context;

import com.lorlarel.qinxue.entity.XD_ProblemInfo;

import java.util.List;

/**
 * 老师的微博列表，与提问列表同样显示；回复按钮发送BaseEvent(6, 微博ID, 发布人, 位置)
 */
public class WeiBoAdapter extends ProbAdapter {

	public WeiBoAdapter(Context context, List<XD_ProblemInfo> list) {
		super(context, list, 1);
	}

	@Override
	protected int getReplayWhat() {
		return 6;
	}
}
