/*
 * Shows course modules as a two-level expandable list. Each map in the list is one group, holding
 * its Model under "model" and its child Models under "modelList", and both rows display the module
 * name.
 */
package com.lorlarel.qinxue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.entity.Model;

import java.util.List;
import java.util.Map;

/**
 * 课程筛选的模块列表：组为map中的"model"，子项为"modelList"
 */
public class FilterConAdapter extends BaseExpandableListAdapter {

	private List<Map<String, Object>> list;
	private LayoutInflater inflater;

	public FilterConAdapter(Context context, List<Map<String, Object>> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@SuppressWarnings("unchecked")
	private List<Model> children(int groupPosition) {
		// The unchecked cast assumes "modelList" holds a List of Model. A missing key yields null,
		// which getChildrenCount treats as no children.
		return (List<Model>) list.get(groupPosition).get("modelList");
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<Model> models = children(groupPosition);
		// A group with no "modelList" entry reports 0 children, so it expands to nothing.
		return models == null ? 0 : models.size();
	}

	@Override
	public Model getGroup(int groupPosition) {
		// The group's own Model sits under "model" in the same map as its children.
		return (Model) list.get(groupPosition).get("model");
	}

	@Override
	public Model getChild(int groupPosition, int childPosition) {
		return children(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled row is reused, and only its text is rewritten.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_filter_group, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.item_filter_group_name);
		tv.setText(getGroup(groupPosition).getF_ModuleName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_filter_child, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.item_filter_child_name);
		// Child rows show the same field as groups, the module name, from the child's Model.
		tv.setText(getChild(groupPosition, childPosition).getF_ModuleName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// 子项要可点击，才会回调OnChildClickListener
		return true;
	}
}
