/*
 * Lists the items of one summary video, a page at a time. onCreateView reads the summary from the
 * host activity's intent and loads page one, and each pull from the bottom advances nowPage and
 * loads the next page. initData asks BizUtils.getOffLines for pageSize items of the summary's id
 * at nowPage and parses the reply envelope. When its code is "0", the data becomes ActiveInfo
 * entries in list, which OffLineAdapter shows. An XD_SummaryVideo event reloads from page one, and
 * onResume and onPause report page start and end to analytics.
 */
package com.lorlarel.qinxue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.adapter.OffLineAdapter;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.ActiveInfo;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.BaseEvent;
import com.lorlarel.qinxue.entity.XD_SummaryVideo;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class OffLineFragment extends BaseFragment {

    @ViewInject(R.id.pull_scroll)
    private PullToRefreshScrollView pullToRefreshScrollView;

    @ViewInject(R.id.list_view)
    private ListView listView;
    @ViewInject(R.id.nullTv)
    private TextView nullTv;
    private OffLineAdapter adapter;
    private List<ActiveInfo> list = new ArrayList<>();
    private XD_SummaryVideo summary;
    /**
     * Three items per page; pages count from 1, so the first load asks for page 1 and each pull
     * asks for the next one.
     */
    private int pageSize = 3;
    private int nowPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_offline, container, false);
        ViewUtils.inject(this, inflate);
        // Only pulling up from the end is enabled, which loads more; there is no pull-down reload.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>(){
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                nowPage++;
                initData(false);
                // The indicator is stopped as soon as the request is issued, not from the
                // callback.
                pullToRefreshScrollView.onRefreshComplete();
            }
        });
        // The intent must carry a "summary" extra before initData runs, since initData reads its
        // id.
        summary = (XD_SummaryVideo) getActivity().getIntent().getSerializableExtra("summary");
        initData(true);
        return inflate;
    }

    /**
     * BaseEvent instances are accepted here and ignored.
     */
    public void onEvent(BaseEvent event) {}

    /**
     * A null event keeps the current summary; either way the list is loaded again from page one, as
     * the first load is.
     */
    public void onEvent(XD_SummaryVideo summary) {
        if(summary!=null){
            this.summary = summary;
        }
        nowPage = 1;
        initData(true);
    }

    private void initData(final boolean isInit) {
        BizUtils.getOffLines(summary.getF_SummaryVideoID(), pageSize, nowPage, new NetCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.e(s);
                Gson gson = GsonUtils.getInstance1();
                BaseEntity base = gson.fromJson(s, BaseEntity.class);
                // Any code other than "0" leaves list and adapter unchanged, and nowPage keeps the
                // value a pull moved it to.
                if(base.getCode().equals("0")){
                    // The envelope's data is itself JSON for a list; if it parses to null, nothing
                    // is changed.
                    List<ActiveInfo> infos = gson.fromJson(base.getData(), new TypeToken<List<ActiveInfo>>() {}.getType());
                    if(infos!=null){
                        // An initial load, or a later one onto an empty list, clears the list and
                        // creates the adapter; later loads append to it.
                        if(isInit || list.isEmpty()){
                            list.clear();
                            LogUtils.e(infos.toString());
                            list.addAll(infos);
                            adapter = new OffLineAdapter(getActivity(), list);
                            listView.setAdapter(adapter);
                            // The empty-view text shows only while the list is empty.
                            nullTv.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        }else {
                            list.addAll(infos);
                            // Example: after page 1 brought 3 items, page 2 appends up to 3 more,
                            // for 6 rows in the same adapter.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The page is given back, so that the next pull asks for it again, unless an
                // initial load failed over a list that is shown.
                if(!isInit || list.isEmpty()){
                    // Example: a pull moves nowPage from 1 to 2; if that request fails, it goes
                    // back to 1.
                    nowPage--;
                }
                LogUtils.e(s);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name is the class's simple name, matched by onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
