/*
 * Builds a two-level course filter. Grade buttons are loaded from the server, and choosing a grade
 * loads its subjects. Choosing a subject loads a paged list of modules into a pull-to-refresh
 * expandable list, where each module is a group with child modules. The steps are chained through
 * RadioGroup listeners: checking a button in code fires its listener, which starts the next
 * request, so one grade load cascades down to the module list. The chosen codes and names are kept
 * in fields, and tapping a group or child opens FilterResultActivity with the grade, subject and
 * module codes and a readable path.
 */
package com.lorlarel.qinxue.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.adapter.FilterConAdapter;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.Model;
import com.lorlarel.qinxue.entity.XD_SummaryGradeInfo;
import com.lorlarel.qinxue.entity.XD_Summary_Grade_KeMu;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.DesityUtils;
import com.lorlarel.qinxue.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程筛选页
 * 
 */
public class FilterActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener,
		PullToRefreshBase.OnRefreshListener<ExpandableListView> {

	@ViewInject(R.id.actionbar_home)
	private ImageView actionbar_home;
	@ViewInject(R.id.actionbar_title)
	private TextView titleView;
	@ViewInject(R.id.empty)
	private TextView emptyTv;
	@ViewInject(R.id.grade_rg)
	private RadioGroup gradeGroup;
	@ViewInject(R.id.sub_rg)
	private RadioGroup subGroup;
	@ViewInject(R.id.pull_expand_list)
	private PullToRefreshExpandableListView expandList;

	/**
	 * Buttons of the current grade and subject rows, indexed the same as their view ids and child
	 * positions; the listeners use them to reset the previously checked button's text colour.
	 */
	private RadioButton[] gradeRbs, subRbs;

	private XD_Users user;

	private FilterConAdapter adapter;

	/**
	 * Index of the highlighted grade and subject button; each also serves as the id passed to
	 * RadioGroup.check and as an index into the button arrays, so it must stay within the current
	 * row.
	 */
	private int gradeChecked = 0, subChecked = 0;

	/**
	 * Names used in the path sent to the result page; both come from the chosen subject entry, not
	 * from the grade button.
	 */
	private String gradeName = "", kemuName = "";

	/**
	 * Codes sent with the module query and to the result page; gradeCode is set when a grade is
	 * checked, kemuCode when a subject is checked.
	 */
	private String gradeCode = "", kemuCode = "";

	/**
	 * nowPage is 1-based; a pull-up increments it before loading, and a failed pull-up decrements
	 * it back.
	 */
	private int pageSize = 20, nowPage = 1;

	/**
	 * List shared with the adapter: one map per group, holding its Model under "model" and its
	 * child models under "modelList".
	 */
	private List<Map<String, Object>> modelList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		ViewUtils.inject(this);
		titleView.setText("课程筛选");

		adapter = new FilterConAdapter(this, modelList);
		expandList.getRefreshableView().setAdapter(adapter);
		expandList.getRefreshableView().setOnChildClickListener(this);
		expandList.getRefreshableView().setOnGroupClickListener(this);
		// Only pulling from the bottom is enabled, so pull-to-refresh works as load-more for the
		// next page.
		expandList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		expandList.setOnRefreshListener(this);
		// Starts the grade, subject, module chain; nothing else loads until a grade is checked.
		initGradeData();
	}

	/**
	 * 获取年级数据
	 */
	private void initGradeData() {
		BizUtils.getGrades(new NetCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				// The nested request shows the loading dialog, and its result, when the code is
				// "0", is parsed into the grade list that builds the buttons.
				BizUtils.getGrades(new NetCallBack<String>() {
					@Override
					public void onStart() {
						showLoadingDialog();
						super.onStart();
					}

					@Override
					public void onSuccess(String result) {
						dismissLoadingDialog();
						Gson gson = GsonUtils.getInstance1();
						BaseEntity base = gson.fromJson(result,
								BaseEntity.class);
						if (base.getCode().equals("0")) {
							List<XD_SummaryGradeInfo> gradeInfos = gson
									.fromJson(
											base.getData(),
											new TypeToken<List<XD_SummaryGradeInfo>>() {
											}.getType());
							initGradeGroup(gradeInfos);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoadingDialog();
					}
				});

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.e(msg);
			}
		});
	}

	/**
	 * Rebuilds the grade row and preselects the logged-in user's grade; when no grade matches, it
	 * keeps the previous index, which is 0 at first. The check at the end fires the listener,
	 * which loads that grade's subjects.
	 */
	private void initGradeGroup(List<XD_SummaryGradeInfo> gradeInfos) {
		user = MsApplication.getLoginUser();
		gradeGroup.removeAllViews();
		gradeRbs = new RadioButton[gradeInfos.size()];
		for (int i = 0; i < gradeInfos.size(); i++) {
			RadioButton rb = new RadioButton(this);
			rb.setLayoutParams(new ViewGroup.LayoutParams(DesityUtils.dip2px(
					FilterActivity.this, 120), ViewGroup.LayoutParams.MATCH_PARENT));
			rb.setTextSize(16);
			rb.setGravity(Gravity.CENTER);
			rb.setTextColor(this.getResources().getColor(
					R.color.home_grade_check_false));
			rb.setText(gradeInfos.get(i).getF_SummaryGradeName());
			rb.setButtonDrawable(R.drawable.subject_bg);
			rb.setBackgroundResource(R.drawable.subject_bg);
			// Ids equal list positions, so the listener can find the button with
			// getChildAt(checkedId).
			rb.setId(i);
			gradeGroup.addView(rb);
			rb.setTag(gradeInfos.get(i));
			gradeRbs[i] = rb;
			// Grades are matched by name against the user's grade, and the last match wins.
			if (user!=null&&gradeInfos.get(i).getF_SummaryGradeName().equals(
					user.getF_Grade())) {
				gradeChecked = i;
			}
		}
		gradeGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton rb = (RadioButton) group
								.getChildAt(checkedId);
						// Resets the previous button before the new index is stored; on the first
						// check both are the same button, which is then coloured as checked.
						gradeRbs[gradeChecked]
								.setTextColor(FilterActivity.this.getResources()
										.getColor(R.color.home_grade_check_false));
						rb.setTextColor(FilterActivity.this.getResources()
								.getColor(R.color.home_grade_check_true));
						gradeChecked = checkedId;
						// The subject index goes back to 0, so the new subject row starts with its
						// first subject checked.
						subChecked = 0;
						XD_SummaryGradeInfo gradeInfo = (XD_SummaryGradeInfo) rb.getTag();
						gradeCode = gradeInfo.getF_SummaryGradeCode();
						initSubjectData(gradeInfo.getF_SummaryGradeCode());
					}
				});
		gradeGroup.check(gradeChecked);
	}

	/**
	 * 获取科目
	 * 
	 * @param gradeCode
	 */
	private void initSubjectData(String gradeCode) {
		BizUtils.getKeMuByGradeCode(gradeCode, new NetCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtils.e(result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Subjects are parsed only for code "0"; any other code clears the module list
					// and shows the empty view.
					if (jsonObject.optString("code").equals("0")) {
						Gson gson = GsonUtils.getInstance1();
						List<XD_Summary_Grade_KeMu> subjectList = gson.fromJson(
								jsonObject.opt("data").toString(),
								new TypeToken<List<XD_Summary_Grade_KeMu>>() {
								}.getType());
						// An empty subject list clears the module list here; initSubjectGroup then
						// removes the old buttons and returns without checking anything.
						if (subjectList==null||subjectList.size() == 0) {
							setExpandListData(true,null);
						}
						initSubjectGroup(subjectList);
					}else {
						setExpandListData(true,null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.e(msg);
			}
		});

	}

	/**
	 * 科目
	 * 
	 * @param keMus
	 */
	private void initSubjectGroup(List<XD_Summary_Grade_KeMu> keMus) {
		// The listener is detached first, so that clearCheck and removeAllViews cannot fire it
		// with -1 or with the id of a button that is gone.
		subGroup.setOnCheckedChangeListener(null);
		subGroup.clearCheck();
		subGroup.removeAllViews();
		if (keMus == null || keMus.size() == 0) {
			return;
		}
		subRbs = new RadioButton[keMus.size()];
		for (int i = 0; i < keMus.size(); i++) {
			RadioButton rb = (RadioButton) getLayoutInflater().inflate(
					R.layout.home_sub_rb, null);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					DesityUtils.dip2px(this, 60), ViewGroup.LayoutParams.MATCH_PARENT);
			rb.setLayoutParams(layoutParams);
			rb.setGravity(Gravity.CENTER);
			rb.setTextColor(getResources().getColor(
					R.color.home_sub_check_false));
			rb.setTextSize(15);
			rb.setButtonDrawable(new ColorDrawable(android.R.color.transparent));
			rb.setBackgroundResource(R.drawable.home_sub_bg);
			rb.setText(keMus.get(i).getF_Summary_KeMuName());
			rb.setTag(keMus.get(i));
			// As with grades, the id equals the child index that the listener passes to
			// getChildAt.
			rb.setId(i);
			subGroup.addView(rb);
			subRbs[i] = rb;
		}
		subGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton rb = (RadioButton) group
								.getChildAt(checkedId);
						subRbs[subChecked]
								.setTextColor(FilterActivity.this.getResources()
										.getColor(R.color.home_sub_check_false));
						rb.setTextColor(FilterActivity.this.getResources()
								.getColor(R.color.home_grade_check_true));
						subChecked = checkedId;
						XD_Summary_Grade_KeMu kemu = (XD_Summary_Grade_KeMu) rb.getTag();
						gradeName = kemu.getF_Summary_GradeName();
						kemuName = kemu.getF_Summary_KeMuName();
						kemuCode = kemu.getF_Summary_KeMuCode();
						// A new subject restarts paging at page 1 and replaces the list (reset
						// true).
						nowPage = 1;
						getExpandListData(true);
					}
				});
		// Fires the listener for subChecked, which is 0 after a grade change, and so loads the
		// first page of modules.
		subGroup.check(subChecked);
	}

	/**
	 * 获取列表数据
	 * 
	 * @param reset
	 */
	private void getExpandListData(final boolean reset) {
		// reset is true for a first-page load that replaces the list and false for a pull-up that
		// appends; only a pull-up has a refresh indicator to stop.
		BizUtils.getModelByKeMuCode(pageSize, nowPage, gradeCode, kemuCode,
				new NetCallBack<String>() {

					@Override
					public void onSuccess(String result) {
						LogUtils.e(result);
						if (!reset) {
							expandList.onRefreshComplete();
						}
						try {
							JSONObject jo = new JSONObject(result);
							Gson gson = GsonUtils.getInstance1();
							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							// Entries are parsed only when the numeric code is above zero;
							// otherwise an empty list still goes to setExpandListData, so a reset
							// clears the screen.
							if (jo.optInt("code") > 0) {
								JSONArray totalArr = jo.optJSONArray("data");
								if (totalArr != null) {
									for (int i = 0; i < totalArr.length(); i++) {
										JSONObject mJo = totalArr
												.getJSONObject(i);
										Map<String, Object> map = new HashMap<String, Object>();
										// Each data element holds a "model" object for the group
										// and a "modellist" array for its children.
										Model model = gson.fromJson(mJo
												.optJSONObject("model")
												.toString(), Model.class);
										map.put("model", model);
										List<Model> models = gson.fromJson(mJo
												.optJSONArray("modellist")
												.toString(),
												new TypeToken<List<Model>>() {
												}.getType());
										map.put("modelList", models);
										list.add(map);
									}
								}
							}
							setExpandListData(reset, list);
						} catch (JSONException e) {
							// On a JSON error, setExpandListData is skipped and the shown list
							// stays as it was.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(msg);
						if (!reset) {
							expandList.onRefreshComplete();
							// Undoes the increment from onRefresh, so the next pull asks for the
							// same page again.
							nowPage--;
						}
					}
				});
	}

	/**
	 * 设置结果
	 * 
	 * @param reset
	 * @param list
	 */
	private void setExpandListData(boolean reset,
			List<Map<String, Object>> list) {
		// With reset, the old pages are dropped; a null or empty list still triggers the redraw
		// and the empty-view check.
		if (reset) {
			modelList.clear();
		} 
		if (list!=null&&list.size()>0) {
			modelList.addAll(list);
		}
		adapter.notifyDataSetChanged();
		if (modelList.size()==0) {
			emptyTv.setVisibility(View.VISIBLE);
		}else {
			// Only a reset expands every group; groups appended by later pages are not expanded
			// here.
			if (reset) {
				for (int i = 0; i < modelList.size(); i++) {
					expandList.getRefreshableView().expandGroup(i);
				}
			}
			emptyTv.setVisibility(View.GONE);
		}
	}

	@OnClick({ R.id.actionbar_right, R.id.actionbar_home })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_home:
			// 返回
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Opens the result page with the grade, subject and module codes; the path joins the grade
		// name, subject name and module name with ">", e.g. "Grade 1>Math>Unit 2".
		Model model = (Model) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
		Intent intent = new Intent(this,FilterResultActivity.class);
		intent.putExtra("codes", new String[]{gradeCode,kemuCode,model.getF_ModuleCode()});
		intent.putExtra("path", gradeName+">"+kemuName+">"+model.getF_ModuleName());
		startActivity(intent);
		// Returning false leaves the child click unconsumed.
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		Model model = (Model) parent.getExpandableListAdapter().getGroup(groupPosition);
		Intent intent = new Intent(this,FilterResultActivity.class);
		intent.putExtra("codes", new String[]{gradeCode,kemuCode,model.getF_ModuleCode()});
		intent.putExtra("path", gradeName+">"+kemuName+">"+model.getF_ModuleName());
		startActivity(intent);
		// Returning true consumes the group click, so opening results does not also expand or
		// collapse the group.
		return true;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		// Advances the page before loading; getExpandListData(false) appends the results and stops
		// the refresh indicator.
		nowPage++;
		getExpandListData(false);
	}

}
