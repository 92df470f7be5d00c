/*
 * Shows the problems posted on the video now playing in SummaryPlayActivity, each with its
 * replies, and lets a logged-in user post a problem or a reply. onCreateView takes the current
 * video id from the host activity and loads page one; pulls either reload page one or fetch the
 * next page. initData unpacks each ProbAndReplays entry, whose problem and replies arrive as JSON
 * strings, into an XD_ProblemInfo in probList, which one ProbAdapter shows. sendProb and
 * sendReplay post to the server and insert the returned item at the front of probList or of a
 * problem's replies, so the list changes without a reload. Users not logged in are sent to
 * LoginActivity.
 */
package com.lorlarel.qinxue.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.activity.LoginActivity;
import com.lorlarel.qinxue.activity.SummaryPlayActivity;
import com.lorlarel.qinxue.adapter.ProbAdapter;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.BaseEvent;
import com.lorlarel.qinxue.entity.ProbAndReplays;
import com.lorlarel.qinxue.entity.XD_ProblemInfo;
import com.lorlarel.qinxue.entity.XD_SummaryReplay;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.ToastUtils;
import com.lorlarel.qinxue.widget.ReplayPop;

import java.util.ArrayList;
import java.util.List;

public class ProbFragment extends BaseFragment {
    @ViewInject(R.id.nullTv)
    private TextView nullTv;

    @ViewInject(R.id.list_view)
    private ListView listView;
    @ViewInject(R.id.scroll)
    private PullToRefreshScrollView pullToRefreshScrollView;
    @ViewInject(R.id.talk_send)
    private TextView talkTv;

    private ProbAdapter adapter;
    private int pageSize = 3;
    private int nowPage = 1;

    /**
     * Kept so the reply box opened from onEvent has a view to anchor to.
     */
    private View view;
    /**
     * Read from MsApplication.getLoginUser() when a problem or reply is started; the send methods
     * and their callbacks use it later for the user id and picture.
     */
    private XD_Users user;
    /**
     * Empty until onCreateView reads the host activity's current video; an event with what 0
     * replaces it.
     */
    private String videoId = "";
    private List<XD_ProblemInfo> probList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be a SummaryPlayActivity, or this cast throws ClassCastException.
        videoId = ((SummaryPlayActivity)getActivity()).getCurrVideoId();
        view = inflater.inflate(R.layout.fragment_prob, container, false);
        ViewUtils.inject(this, view);
        // Both directions are enabled: pulling down reloads page one as a first load, and pulling
        // up loads the next page.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> base) {
                nowPage = 1;
                initData(true, nowPage, videoId);
                pullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> base) {
                // initData gets the page as an argument, but its failure handler steps back this
                // field, so a failed page is asked for again on the next pull.
                nowPage++;
                initData(false, nowPage, videoId);
                pullToRefreshScrollView.onRefreshComplete();
            }
        });
        initData(true, nowPage, videoId);
        return view;
    }

    public void onEvent(final BaseEvent event) {
        // Only what 0 (switch video) and what 4 (reply to a problem) are handled; other values do
        // nothing.
        switch (event.getWhat()){
            case 0:
                videoId = event.getMsg();
                // A new video starts again at page one and replaces the list as a first load does.
                nowPage = 1;
                initData(true, nowPage, videoId);
                break;
            case 4:
                user = MsApplication.getLoginUser();
                if(user!=null){
                    // position is the problem's index in probList, msg is its id as a decimal
                    // string, and msg1 is the text placed after the hint's prefix.
                    final int position = event.getPosition();
                    String hint = "回复："+event.getMsg1();
                    new ReplayPop(getActivity(), hint, new ReplayPop.ClickListener() {
                        @Override
                        public void click(String str) {
                            // Long.valueOf throws NumberFormatException if msg is not a decimal
                            // number.
                            long probId = Long.valueOf(event.getMsg());
                            sendReplay(probId, str, position);
                        }
                    }).showPop(view);
                }else {
                    // Without a logged-in user, the login screen opens instead of the reply box.
                    Intent in = new Intent(getActivity(), LoginActivity.class);
                    startActivity(in);
                }
                break;
        }
    }

    /**
     * Posts a reply to the problem with probId and on success shows it first among that problem's
     * replies; position is read when the response arrives, so it must still index that problem in
     * probList.
     */
    private void sendReplay(Long probId, String content, final int position) {
        BizUtils.sendReplay(probId, user.getF_UserID(), false, content, new NetCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = GsonUtils.getInstance1();
                BaseEntity base = gson.fromJson(s, BaseEntity.class);
                if(base.getCode().equals("0")){
                    XD_SummaryReplay replay = gson.fromJson(base.getData(), XD_SummaryReplay.class);
                    if(replay!=null){
                        XD_ProblemInfo prob = probList.get(position);
                        List<XD_SummaryReplay> replays = prob.getReplayList();
                        // A problem with no replies gets a new list, which is set back on it
                        // below.
                        if(replays==null){
                            replays = new ArrayList<>();
                        }
                        replays.add(0, replay);
                        prob.setReplayList(replays);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The toast shows the failure message passed to the callback.
                ToastUtils.showMsg("发送失败："+s);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names; the request uses the parameter values.
     */
    private void initData(final boolean isFirst, int nowPage, String videoId) {
        BizUtils.getProbsByVideoId(pageSize, nowPage, videoId, new NetCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.e(s);
                Gson gson = GsonUtils.getInstance1();
                BaseEntity base = gson.fromJson(s, BaseEntity.class);
                if(base.getCode().equals("0")){
                    List<ProbAndReplays> probAndReplayses = gson.fromJson(base.getData(), new TypeToken<List<ProbAndReplays>>() {}.getType());
                    if(probAndReplayses!=null&&probAndReplayses.size()>0){
                        List<XD_ProblemInfo> list = new ArrayList<>();
                        for(ProbAndReplays probAndReplays:probAndReplayses){
                            // Each entry carries its problem and its replies as separate JSON
                            // strings. Only the first problem is kept, and probs must hold at
                            // least one. Example: replayNum "2" sets F_ReplayNums to 2.
                            List<XD_ProblemInfo> probs = gson.fromJson(probAndReplays.getProblemString(), new TypeToken<List<XD_ProblemInfo>>(){}.getType());
                            List<XD_SummaryReplay> replays = gson.fromJson(probAndReplays.getReplayList(), new TypeToken<List<XD_SummaryReplay>>(){}.getType());
                            probs.get(0).setReplayList(replays);
                            probs.get(0).setF_ReplayNums(Integer.valueOf(probAndReplays.getReplayNum()));
                            list.add(probs.get(0));
                        }
                        // A first load, or a page load onto an empty list, replaces the list and
                        // adapter; a page load appends to them.
                        if(isFirst || probList.isEmpty()){
                            nullTv.setVisibility(View.GONE);
                            probList.clear();
                            probList.addAll(list);
                            adapter = new ProbAdapter(getActivity(), probList, 1);
                            listView.setAdapter(adapter);
                        }else {
                            probList.addAll(list);
                        }
                        // Runs after either branch, so the adapter redraws with the new rows.
                        adapter.notifyDataSetChanged();
                    } else if (isFirst || probList==null||probList.size()==0) {
                        probList.clear();
                        // adapter is null here if no page or problem has been shown yet.
                        if (adapter != null) adapter.notifyDataSetChanged();
                        nullTv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed page load keeps what is already shown; only a failed first load shows
                // the empty view. The page is given back, so that the next pull asks for it
                // again, unless a first load failed over a list that is shown.
                if(isFirst) {
                    nullTv.setVisibility(View.VISIBLE);
                }
                if(!isFirst || probList.isEmpty()) {
                    // Example: a pull moves the field from 2 to 3; if page 3 fails, it goes back
                    // to 2.
                    ProbFragment.this.nowPage--;
                }
                LogUtils.e(s);
            }
        });
    }

    /**
     * Bound to the send view through the OnClick annotation; only that id is handled.
     */
    @OnClick({R.id.talk_send})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.talk_send:
                user = MsApplication.getLoginUser();
                if (user != null) {
                    //弹出评论框
                    new ReplayPop(getActivity(), "我觉得吧。。。", new ReplayPop.ClickListener() {
                        @Override
                        public void click(String str) {
                            //发表评论
                            if(user!=null){
                                sendProb(str, user.getF_UserID(), videoId, user.getF_AntionName());
                            }
                        }
                    }).showPop(v);
                } else {
                    Intent in = new Intent(getActivity(), LoginActivity.class);
                    startActivity(in);
                }
                break;
        }
    }

    private void sendProb(String str, String userId, String videoId, String userName) {
        BizUtils.sendProb(str, userId, videoId, userName, new NetCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.e(s);
                Gson gs = GsonUtils.getInstance1();
                BaseEntity base = gs.fromJson(s, BaseEntity.class);
                // A null envelope or any code other than "0" leaves the list unchanged.
                if(base!=null&&base.getCode().equals("0")){
                    XD_ProblemInfo problemInfo = gs.fromJson(base.getData(), XD_ProblemInfo.class);
                    // The picture comes from the logged-in user, and an empty reply list is set so
                    // that later replies to this problem can be added to it.
                    problemInfo.setF_PersonImage(user.getF_PersonImage());
                    problemInfo.setReplayList(new ArrayList<XD_SummaryReplay>());
                    nullTv.setVisibility(View.GONE);
                    // The new problem goes first, which moves every other problem down one index.
                    probList.add(0, problemInfo);
                    // A problem posted before any page loaded creates the adapter here.
                    if(adapter==null){
                        adapter = new ProbAdapter(getActivity(), probList, 1);
                        listView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showMsg("发送失败");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this page to analytics by the class's simple name until onPause ends it.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
