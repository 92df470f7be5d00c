/*
 * Shows one teacher's profile together with two paged lists, the teacher's weibo posts and the
 * teacher's micro-lesson summaries, all fetched through BizUtils and parsed with Gson. The
 * teacher's user id is read from the hosting activity's intent in initData, which then starts the
 * profile, first post page and first summary page requests side by side. Later post pages are
 * appended on each tap of moreTv, and later summary pages on each pull from the bottom of the
 * scroll view. Reply events open a popup whose text is sent as a reply and placed at the top of
 * the matching post's replies.
 */
package com.lorlarel.qinxue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.activity.LoginActivity;
import com.lorlarel.qinxue.adapter.HomeAdapter;
import com.lorlarel.qinxue.adapter.WeiBoAdapter;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.BaseEntity;
import com.lorlarel.qinxue.entity.BaseEvent;
import com.lorlarel.qinxue.entity.ProbAndReplays;
import com.lorlarel.qinxue.entity.XD_ProblemInfo;
import com.lorlarel.qinxue.entity.XD_SummaryReplay;
import com.lorlarel.qinxue.entity.XD_SummaryVideo;
import com.lorlarel.qinxue.entity.XD_Teacher;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.ToastUtils;
import com.lorlarel.qinxue.widget.ReplayPop;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师 微课小结
 */
public class TeacherFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Bound by ViewUtils.inject in onCreateView; like the other injected views it is null before
     * that call.
     */
    @ViewInject(R.id.iv1)
    private ImageView teacherImg;
    @ViewInject(R.id.tv1)
    private TextView nameTv;
    @ViewInject(R.id.tv2)
    private TextView schoolTv;
    @ViewInject(R.id.tv3)
    private TextView introTv;
    @ViewInject(R.id.tv5)
    private TextView moreTv;
    @ViewInject(R.id.listview1)
    private ListView weiboListView;//微博
    @ViewInject(R.id.listview2)
    private ListView summaryListView;//小结
    @ViewInject(R.id.pull_scroll)
    private PullToRefreshScrollView pullToRefreshScrollView;

    /**
     * Each adapter wraps the same list object kept in its field, so adding to that list and
     * calling notifyDataSetChanged is enough to show new rows.
     */
    private WeiBoAdapter weiboAdapter;
    private List<XD_ProblemInfo>weibos=new ArrayList<>();//微博

    private HomeAdapter homeAdapter;
    private List<XD_SummaryVideo>summarys=new ArrayList<>();//微课小结

    /**
     * Shared by both paged requests, so each page of posts or summaries asks for three items.
     */
    private int pageSize=3;
    /**
     * Both counters start at page 1, which the first loads from initData request.
     */
    private int weiboNowPage=1;
    private int summaryNowPage=1;
    /**
     * Every request below sends this id, so it has to be filled by initData before any of them
     * runs.
     */
    private String userId="";





    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher, container, false);
        // Must run before any injected field is touched, including the pull-to-refresh setup just
        // below.
        ViewUtils.inject(this, view);
        // Only pulling up at the end of the content triggers the listener, so it loads more
        // summaries and never reloads the top.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page number goes up before the request, so page 2 is asked for on the first
                // pull. It is rolled back if the request fails, not if it returns nothing.
                summaryNowPage++;
                initTeacherSummarys(false);
                // Called right after the request is started, so the refresh indicator closes
                // without waiting for the response.
                pullToRefreshScrollView.onRefreshComplete();
            }
        });

        initData();
        return view;
    }

    @OnClick({R.id.tv5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv5:
                // The page number is raised before the request, and it stays raised even if no
                // more posts come back; only a failed request gives it back.
                weiboNowPage++;
                initWeiboData(false);
                break;
        }
    }

    private void initData() {
        //获取老师的用户ID
        XD_SummaryVideo summaryVideo = (XD_SummaryVideo) getActivity().getIntent().getSerializableExtra("summary");
        // The summary passed in the "summary" extra carries the teacher's user id in F_UserID.
        userId = summaryVideo.getF_UserID();
        initTeacherInfo();

        // The requests are not chained, so their callbacks may arrive in any order; each one
        // writes only its own views and list.
        initWeiboData(true);
        initTeacherSummarys(true);
        summaryListView.setOnItemClickListener(this);
    }

    private void initTeacherSummarys(final boolean init) {
        //老师的微课小结 分页
        BizUtils.getTeacherSummarys(pageSize, summaryNowPage, userId, new NetCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(result);
                Gson gson= GsonUtils.getInstance1();
                BaseEntity baseEntity=gson.fromJson(result,BaseEntity.class);
                // A code of "0" marks success; the response's data is itself a JSON string that is
                // parsed a second time below.
                if(baseEntity!=null&&baseEntity.getCode().equals("0")){
                    if(baseEntity.getCode().equals("0")){
                        List<BaseEntity>baseEntities=gson.fromJson(baseEntity.getData(),
                                new TypeToken<List<BaseEntity>>() {}.getType());
                        if(baseEntities!=null&&baseEntities.size()>0){
                            // The clear runs only when at least one group came back, so an empty
                            // first response keeps what the list held before.
                            if(init){
                                summarys.clear();
                            }
                            for(BaseEntity base:baseEntities){
                                // Groups whose message is "Subject" are skipped; every other
                                // group's data is read as summary videos. With two such groups of
                                // 3 and 2 items, five rows are appended.
                                if(!base.getMessage().equals("Subject")){
                                    List<XD_SummaryVideo>summaryVideos=gson.fromJson(base.getData(),
                                            new TypeToken<List<XD_SummaryVideo>>() {}.getType());
                                    if(summaryVideos!=null){
                                        if(init){
                                            summarys.addAll(summaryVideos);
                                            // On the first load a fresh adapter is built and set
                                            // for each accepted group, each wrapping the same
                                            // summarys list.
                                            homeAdapter=new HomeAdapter(summarys,getActivity());
                                            summaryListView.setAdapter(homeAdapter);
                                        }else{
                                            summarys.addAll(summaryVideos);
                                            // If this is reached before any first load has set an
                                            // adapter, a new one is created and attached to the
                                            // list view.
                                            if(homeAdapter==null){
                                                homeAdapter=new HomeAdapter(summarys,getActivity());
                                                summaryListView.setAdapter(homeAdapter);
                                            }
                                            homeAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The page is given back, so that the next pull asks for it again.
                summaryNowPage--;
                LogUtils.e(s);
            }
        });
    }

    private void initWeiboData(final boolean isInit) {
        BizUtils.getWeiboByUserId(pageSize, weiboNowPage, userId, new NetCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(result);
                Gson gson = GsonUtils.getInstance1();
                BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);
                if (baseEntity.getCode().equals("0")) {
                    // Each ProbAndReplays holds the post as a JSON array string, its replies as
                    // another JSON string and the reply count as a string.
                    List<ProbAndReplays> probAndReplayses= gson.fromJson(baseEntity.getData(),
                            new TypeToken<List<ProbAndReplays>>() {}.getType());
                    if(probAndReplayses!=null&&probAndReplayses.size()>0){
                        List<XD_ProblemInfo>problemInfos=new ArrayList<>();
                        for(ProbAndReplays probAndReplays:probAndReplayses){
                            List<XD_ProblemInfo>probs=gson.fromJson(probAndReplays.getProblemString(),new TypeToken<List<XD_ProblemInfo>>() {}.getType());
                            List<XD_SummaryReplay> replays=gson.fromJson(probAndReplays.getReplayList(),
                                    new TypeToken<List<XD_SummaryReplay>>() {}.getType());
                            // Only the first post of each parsed array is kept; it receives that
                            // entry's replies and count before being collected.
                            probs.get(0).setReplayList(replays);
                            // The count arrives as text and is turned into an int with
                            // Integer.valueOf.
                            probs.get(0).setF_ReplayNums(Integer.valueOf(probAndReplays.getReplayNum()));
                            problemInfos.add(probs.get(0));
                        }

                        // With three items per page, the first load shows items 1 to 3, and each
                        // tap on moreTv appends the next three; a page onto an empty list replaces it.
                        if(isInit || weibos.isEmpty()){
                            weibos.clear();
                            weibos.addAll(problemInfos);
                            weiboAdapter = new WeiBoAdapter(getActivity(), weibos);
                            weiboListView.setAdapter(weiboAdapter); //展示列表
                        }else{
                            weibos.addAll(problemInfos);
                            weiboAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The page is given back, so that the next tap on moreTv asks for it again.
                weiboNowPage--;
                LogUtils.e(s);
            }
        });
    }

    private void initTeacherInfo() {
        BizUtils.getTeacherInfo(userId, new NetCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(result);
                Gson gson= GsonUtils.getInstance1();
                BaseEntity baseEntity=gson.fromJson(result,BaseEntity.class);
                if(baseEntity!=null){
                    if(baseEntity.getCode().equals("0")){
                        List<XD_Teacher>teachers=gson.fromJson(baseEntity.getData(), new TypeToken<List<XD_Teacher>>() {}.getType());

                        if(teachers!=null&&teachers.size()>0){
                            XD_Teacher teacher=teachers.get(0);
                            String url="";

                            if(teacher.getF_PersonImage().startsWith("http://")){
                                url=teacher.getF_PersonImage();
                            }
                            else{
                                url="http://img.lessonhub.example/UploadFile/PersonImages/"+teacher.getF_PersonImage();
                            }

                            // One placeholder drawable covers loading, empty and failed images,
                            // and the result is cached both in memory and on disk.
                            ImageLoader.getInstance().displayImage(url,teacherImg,new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.rounder_test) // 设置图片下载期间显示的图片
                                    .showImageForEmptyUri(R.drawable.rounder_test) // 设置图片Uri为空或是错误的时候显示的图片
                                    .showImageOnFail(R.drawable.rounder_test) // 设置图片加载或解码过程中发生错误显示的图片
                                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                                    .build());


                            // Only the first teacher in the returned array is used to fill the
                            // name, school and introduction.
                            nameTv.setText(teacher.getF_AntionName());
                            schoolTv.setText(teacher.getF_SchoolName());
                            introTv.setText(teacher.getF_Beta1());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e(s);
            }
        });
    }

    /**
     * EventBus delivers events to methods named onEvent on registered subscribers; only events
     * whose what is 6 are handled here.
     */
    public void onEvent(final BaseEvent event) {
        switch (event.getWhat()) {
            case 6:
                final XD_Users user=MsApplication.getLoginUser();
                // Without a logged-in user no popup is shown and the login screen is opened
                // instead.
                if (user!=null) {
                    String nickName = event.getMsg1();

                    // The popup's title is the reply prefix followed by the nickname carried in
                    // the event's msg1.
                    ReplayPop replayPop = new ReplayPop(getActivity(), "回复：" + nickName, new ReplayPop.ClickListener() {
                        @Override
                        public void click(String content) {
                            // The position and post id are read from the captured event only when
                            // the user submits text.
                            int position = event.getPosition();

                            // The event's msg is expected to hold the post id as a decimal string.
                            long probId = Long.valueOf(event.getMsg());
                            sendReplay(probId, content, user.getF_UserID(), position);
                        }
                    });
                    // The popup is anchored to the scroll view that holds both lists.
                    replayPop.showPop(pullToRefreshScrollView);
                }

                else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
        }

    }

    /**
     * The userId parameter is the logged-in user's id and shadows the field holding the teacher's
     * id.
     */
    private void sendReplay(Long probId, String content, String userId,final int position) {
        BizUtils.sendReplay(probId, userId, false, content, new NetCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = GsonUtils.getInstance1();
                BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);
                if (baseEntity.getCode().equals("0")) {
                    XD_SummaryReplay replay = gson.fromJson(baseEntity.getData(), XD_SummaryReplay.class);
                    if (replay != null) {
                        // The position indexes weibos, the same list the post adapter shows, so
                        // the reply goes to the tapped post.
                        XD_ProblemInfo info = weibos.get(position);
                        List<XD_SummaryReplay> replays = info.getReplayList();
                        if (replays == null) {
                            replays = new ArrayList<XD_SummaryReplay>();
                        }

                        // Inserting at index 0 puts the newest reply first.
                        replays.add(0, replay);
                        // Setting the list back matters when a new list was created above, since
                        // the post held none before.
                        info.setReplayList(replays);
                        weiboAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed send is reported to the user with the text returned by the callback.
                ToastUtils.showMsg("发送失败：" + s);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired under the class's simple name, so analytics records this
        // screen as TeacherFragment.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The summary is only posted on the default EventBus; this fragment opens nothing itself,
        // leaving the reaction to whichever subscriber takes XD_SummaryVideo.
        XD_SummaryVideo summaryVideo= (XD_SummaryVideo) parent.getItemAtPosition(position);
        EventBus.getDefault().post(summaryVideo);
    }
}
