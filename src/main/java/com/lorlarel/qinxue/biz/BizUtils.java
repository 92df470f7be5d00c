/*
 * Builds the app's backend requests, one static method per server operation, and manages the login
 * saved in preferences. Each method fixes a ClassName/Method pair on api.aspx and attaches its
 * arguments, either appended to the query string or as a list of name-value pairs. It then hands
 * the request to NetUtils with a cache flag, a cache-time constant from Config and the caller's
 * NetCallBack, which receives the reply as a String. Reads pass true with a time constant, while
 * calls that create or change data, plus getUserByUID, pass false. uploadFile instead posts a
 * multipart body through NetUtils.post. The only state shared between calls is the stored user and
 * credentials: clearSavedUserInfo blanks them, and checkSavedUserInfo re-runs loginUser only when
 * both are present.
 */
package com.lorlarel.qinxue.biz;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.entity.ActiveReportInfo;
import com.lorlarel.qinxue.entity.XD_Users;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.net.NetUtils;
import com.lorlarel.qinxue.utils.Config;
import com.lorlarel.qinxue.utils.GsonUtils;
import com.lorlarel.qinxue.utils.PreferenceUtils;
import com.lorlarel.qinxue.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * function:业务逻辑
 */
public class BizUtils {

    /**
     * 清除保存的用户信息
     */
    public static void clearSavedUserInfo() {
        // Overwrites the user record and both credentials with empty strings rather than removing
        // the keys; checkSavedUserInfo treats empty as absent, so after this it skips the
        // automatic login.
        PreferenceUtils.getInstance(MsApplication.getContext())
                .putString("user", "").putString("userName", "").putString("userPwd", "").commit();
    }

    /**
     * 检查用户信息
     */
    public static void checkSavedUserInfo(NetCallBack<String> callBack) {
        // Credentials are read from the same keys that clearSavedUserInfo blanks.
        String name = PreferenceUtils.getInstance(MsApplication.getContext()).getString("userName");
        String pwd = PreferenceUtils.getInstance(MsApplication.getContext()).getString("userPwd");
        // Both values must be non-empty, and TextUtils.isEmpty also rejects null; with only one of
        // them saved, no login is attempted.
        if ((!TextUtils.isEmpty(name)) && (!TextUtils.isEmpty(pwd))) {
            loginUser(name, pwd, callBack);
        } else {
            // Without saved credentials the callback succeeds at once with an empty string, inside
            // this call, so callers must read "" as "no saved user" rather than as a server reply.
            callBack.onSuccess("");
        }
    }

    /**
     * 用户登录
     */
    public static void loginUser(String name, String psd, NetCallBack<String> callBack) {
        // Only the action is in the URL; name, password and device go in the pair list, in the
        // order they are added below.
        String relate_url = "api.aspx?className=UserServicesImpl&method=loginUser";
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        NameValuePair nameValuePair_name = new BasicNameValuePair("name", name);
        NameValuePair nameValuePair_psd = new BasicNameValuePair("password", psd);
        NameValuePair nameValuePair_device = new BasicNameValuePair("device", "ANDROID");
        list.add(nameValuePair_name);
        list.add(nameValuePair_psd);
        list.add(nameValuePair_device);
        // Passes false for the cache flag, so the login request is built fresh on each call.
        NetUtils.get(relate_url, list, false, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 注册用户
     */
    public static void regeistUser(String name, String psd, String doName, String school, String identity,
                                   NetCallBack<String> callBack) {
        String relate_url = "api.aspx?className=UserServicesImpl&method=regeistUser";
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // Name and password are Base64-encoded via StringUtils before sending; doName, school and
        // identity go as given, with identity under the key Code.
        NameValuePair pair_name = new BasicNameValuePair("name", StringUtils.encodeByBase64(name));//编码
        NameValuePair pair_psd = new BasicNameValuePair("password", StringUtils.encodeByBase64(psd));//编码
        NameValuePair pair_doName = new BasicNameValuePair("F_DoName", doName);
        NameValuePair pair_school = new BasicNameValuePair("school", school);
        NameValuePair pair_identity = new BasicNameValuePair("Code", identity);
        NameValuePair pair_device = new BasicNameValuePair("device", "ANDROID");
        list.add(pair_name);
        list.add(pair_psd);
        list.add(pair_doName);
        list.add(pair_school);
        list.add(pair_identity);
        list.add(pair_device);
        NetUtils.get(relate_url, list, false, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }


    /**
     * 首页全部视频解析
     */
    public static void getSummaryVideosByPage(boolean useCache, int pageSize, int nowPage, String fldSort, String code,
                                              String userId, NetCallBack<String> callBack) {
        // Values are appended exactly as passed. For pageSize 10, nowPage 1, fldSort
        // "F_SummaryOrder", code "3" and userId "7", the URL ends
        // "&pageSize=10&nowPage=1&fldSort=F_SummaryOrder&Code=3&UserGrade=7", and a null String
        // argument appears as the text null.
        String relate_url = "api.aspx?ClassName=SummaryServicesImpl&Method=GetPageSummaryVideoList";
        StringBuilder stringBuilder = new StringBuilder(relate_url);
        stringBuilder.append("&pageSize=" + pageSize);//页面大小
        stringBuilder.append("&nowPage=" + nowPage);//当前页
        stringBuilder.append("&fldSort=" + fldSort);//排序
        stringBuilder.append("&Code=" + code);
        // The userId argument is sent under the UserGrade key.
        stringBuilder.append("&UserGrade=" + userId);
        // Uses the six-argument NetUtils.get overload, passing the caller's useCache flag and an
        // extra true; no pair list is sent.
        NetUtils.get(stringBuilder.toString(), null, useCache, true, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 一次视频解析对应的视频列表
     */
    public static void getVideoListBySummary(String summaryVideoId, NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=VideoServicesImpl&Method=GetVideoPlayData";
        StringBuilder stringBuilder = new StringBuilder(relate_url);
        // Video lists for a summary are cached with the 24-hour constant.
        stringBuilder.append("&summaryVideoId=" + summaryVideoId);
        NetUtils.get(stringBuilder.toString(), null, true, Config.REQUEST_CACHE_TIME_24_HOUR, callBack);
    }

    /**
     * 视频相关问题
     */
    public static void getProbsByVideoId(int pageSize, int nowPage, String videoId, NetCallBack<String> callBack) {
        // Shares its endpoint with getWeiboByUserId; this variant filters by videoId and sends no
        // Code.
        String relate_url = "api.aspx?ClassName=UserServicesImpl&Method=GetProblemList";
        StringBuilder stringBuilder = new StringBuilder(relate_url);
        stringBuilder.append("&videoId=" + videoId);//视频ID
        stringBuilder.append("&pageSize=" + pageSize);//页面大小
        stringBuilder.append("&nowPage=" + nowPage);//当前页码
        NetUtils.get(stringBuilder.toString(), null, true, Config.REQUEST_CACHE_TIME_10_MIN, callBack);
    }

    /**
     * 我的提问列表
     */
    public static void getWeiboByUserId(int pageSize, int nowPage, String userId, NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=UserServicesImpl&Method=GetProblemList";
        StringBuilder stringBuilder = new StringBuilder(relate_url);
        stringBuilder.append("&userId=" + userId);//用户id
        stringBuilder.append("&pageSize=" + pageSize);//页面大小
        stringBuilder.append("&nowPage=" + nowPage);//当前页码
        // Code is fixed at 2 here, which together with userId distinguishes this request from the
        // per-video query on the same endpoint.
        stringBuilder.append("&Code=2");
        NetUtils.get(stringBuilder.toString(), null, true, Config.REQUEST_CACHE_TIME_10_MIN,
                callBack);
    }

    /**
     * 获取年级
     */
    public static void getGrades(NetCallBack<String> callBack) {
        // The URL already ends with summaryVideoType= and no value, so that parameter is always
        // sent empty.
        String relate_url = "api.aspx?ClassName=SummaryServicesImpl&Method=GetNeedGrade&summaryVideoType=";
        NetUtils.get(relate_url, null, true, Config.REQUEST_CACHE_TIME_20_MIN,
                callBack);
    }

    /**
     * 我的收藏
     */
    public static void getFavSummarys(int pageSize, int nowPage, String userId, int code, NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=SummaryServicesImpl&Method=GetRecondWatchByUserID";
        StringBuilder stringBuilder = new StringBuilder(relate_url);
        stringBuilder.append("&userId=" + userId);//用户id
        stringBuilder.append("&pageSize=" + pageSize);//页面大小
        stringBuilder.append("&nowPage=" + nowPage);//当前页码
        stringBuilder.append("&Code=" + code);
        // Paging goes in the query string, while the sort order is sent separately as a pair,
        // fixed to lastWatch desc.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        NameValuePair pair = new BasicNameValuePair("fldSort", "lastWatch desc");
        list.add(pair);
        NetUtils.get(stringBuilder.toString(), list, true, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 发布问题
     */
    public static void sendProb(String content, String userId, String videoId, String doName, NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=VideoServicesImpl&Method=SetProblem";
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // The caller's doName is sent under the key name, alongside the poster's userId and the
        // videoId.
        NameValuePair pair = new BasicNameValuePair("problemContent", content);
        NameValuePair pair2 = new BasicNameValuePair("userId", userId);
        NameValuePair pair3 = new BasicNameValuePair("videoId", videoId);
        NameValuePair pair4 = new BasicNameValuePair("name", doName);
        NameValuePair pair5 = new BasicNameValuePair("device", "ANDROID");
        list.add(pair);
        list.add(pair2);
        list.add(pair3);
        list.add(pair4);
        list.add(pair5);
        NetUtils.get(relate_url, list, false, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 老师们的所有解析视频
     */
    public static void getTeacherSummarys(int pageSize, int nowPage, String userId, NetCallBack<String> callBack) {
        // Same endpoint as getSummaryVideosByPage, but with a fixed F_SummaryOrder sort, no
        // UserGrade, and the userId argument sent as Code.
        String relate_url = "api.aspx?ClassName=SummaryServicesImpl&Method=GetPageSummaryVideoList";
        StringBuilder stringBuilder = new StringBuilder(relate_url);
        stringBuilder.append("&pageSize=" + pageSize);//页面大小
        stringBuilder.append("&nowPage=" + nowPage);//当前页面
        stringBuilder.append("&fldSort=F_SummaryOrder");//排序
        stringBuilder.append("&Code=" + userId);
        NetUtils.get(stringBuilder.toString(), null, true, Config.REQUEST_CACHE_TIME_120_MIN, callBack);
    }

    /**
     * 回复
     */
    public static void sendReplay(Long problemId, String userId, boolean isZw, String replayContent, NetCallBack<String>
            callBack) {
        String relate_url = "api.aspx?ClassName=VideoServicesImpl&Method=ReplayProblemById";
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // String.valueOf on the Long yields its digits, or the text null when problemId is null;
        // isZw becomes "true" or "false" below.
        NameValuePair pair = new BasicNameValuePair("problemId", String.valueOf(problemId));
        // replayOrderId is always 0 in requests built here.
        NameValuePair pair2 = new BasicNameValuePair("replayOrderId", "0");
        NameValuePair pair3 = new BasicNameValuePair("replayContent", replayContent);
        NameValuePair pair4 = new BasicNameValuePair("device", "ANDROID");
        NameValuePair pair5 = new BasicNameValuePair("userId", userId);
        NameValuePair pair6 = new BasicNameValuePair("isZW", String.valueOf(isZw));
        list.add(pair);
        list.add(pair2);
        list.add(pair3);
        list.add(pair4);
        list.add(pair5);
        list.add(pair6);
        NetUtils.get(relate_url, list, false, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 添加收藏或观看纪录
     */
    public static void addRecord(String userId, String doName, String summaryVideoId, NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=UserServicesImpl&Method=AddRecondInfo";
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        NameValuePair pair = new BasicNameValuePair("device", "ANDROID");
        NameValuePair pair2 = new BasicNameValuePair("summaryVideoId", summaryVideoId);
        NameValuePair pair3 = new BasicNameValuePair("F_DoName", doName);
        NameValuePair pair4 = new BasicNameValuePair("userId", userId);
        list.add(pair);
        list.add(pair2);
        list.add(pair3);
        list.add(pair4);
        NetUtils.get(relate_url, list, false, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 更新用户
     */
    public static void updateUser(XD_Users user, NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=UserServicesImpl&Method=UpdateUserModelInfo";
        // The whole user object is serialized with the Gson instance from GsonUtils and sent as
        // one JSON string under Code.
        Gson gson = GsonUtils.getInstance1();
        String strGson = gson.toJson(user);
        // user.toString() throws NullPointerException for a null user before any request is built,
        // so callers must pass a non-null user.
        LogUtils.e(user.toString());
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        NameValuePair pair = new BasicNameValuePair("Code", strGson);//用户信息
        list.add(pair);
        NetUtils.get(relate_url, list, false, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 第三方登陆
     */
    public static void otherLoginUser(XD_Users user, NetCallBack<String> callBack) {
        // Same JSON-under-Code shape as updateUser, sent to the AddUser method.
        String relate_url = "api.aspx?ClassName=UserServicesImpl&Method=AddUser";
        Gson gson = GsonUtils.getInstance1();
        String strGson = gson.toJson(user);
        LogUtils.e(user.toString());
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        NameValuePair pair = new BasicNameValuePair("Code", strGson);//用户信息
        list.add(pair);
        NetUtils.get(relate_url, list, false, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 从服务器获取用户信息
     */
    public static void getUserByUID(String uid, NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=UserServicesImpl&Method=GetUserInfoByUserID";
        StringBuilder stringBuilder = new StringBuilder(relate_url);
        // The uid is the only argument and goes under Code; the cache flag is false.
        stringBuilder.append("&Code=" + uid);
        NetUtils.get(stringBuilder.toString(), null, false, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 获取所有学校
     */
    public static void getAllSchool(NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=UserServicesImpl&Method=updateUser";
        NetUtils.get(relate_url, null, true, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 修改密码
     */
    public static void modifyUserPwd(String userId, String oldPwd, String pwd, NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=UserServicesImpl&Method=ChangeUserPassward";
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        NameValuePair pair = new BasicNameValuePair("userId", userId);
        // Both the old and the new password are Base64-encoded, matching how regeistUser sends its
        // password.
        NameValuePair pair2 = new BasicNameValuePair("password", StringUtils.encodeByBase64(oldPwd));//旧密码
        NameValuePair pair3 = new BasicNameValuePair("changePassword", StringUtils.encodeByBase64(pwd));//新密码
        list.add(pair);
        list.add(pair2);
        list.add(pair3);
        NetUtils.get(relate_url, list, false, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 上传头像
     *
     * @param file     文件
     * @param callBack
     */
    public static void uploadFile(String file, NetCallBack<String> callBack) {
        // This path lies outside api.aspx, and this is the only request in the class sent with
        // NetUtils.post.
        String relate_url = "Control/ashx/GetImage.ashx";
        RequestParams params = new RequestParams();
        // The file is attached as a multipart body part named fulFile; new File(null) throws
        // NullPointerException, so a path is required.
        params.addBodyParameter("fulFile", new File(file));
        NetUtils.post(relate_url, params, callBack);
    }

    /**
     * 获取活动列表
     */
    public static void getOffLines(String summaryId, int pageSize, int nowPage, NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=SystemServicesImpl&Method=GetActivityListBySumId";
        StringBuilder stringBuilder = new StringBuilder(relate_url);
        stringBuilder.append("&summaryVideoId=" + summaryId);
        stringBuilder.append("&pageSize=" + pageSize);
        stringBuilder.append("&nowPage=" + nowPage);
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // As in getFavSummarys, paging is in the URL and the sort, F_Order desc, is a separate
        // pair.
        NameValuePair pair = new BasicNameValuePair("fldSort", "F_Order desc");
        list.add(pair);
        NetUtils.get(stringBuilder.toString(), list, true, Config.REQUEST_CACHE_TIME_30_MIN, callBack);
    }

    /**
     * 获取老师信息
     */
    public static void getTeacherInfo(String userId, NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=UserServicesImpl&Method=GetTeachersAllInfoFromUserID";
        StringBuilder stringBuilder = new StringBuilder(relate_url);
        stringBuilder.append("&userId=" + userId);
        NetUtils.get(stringBuilder.toString(), null, true, Config.REQUEST_CACHE_TIME_120_MIN, callBack);
    }

    /**
     * 意见反馈
     */
    public static void sendFeedBack(String userId, String content, NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=UserServicesImpl&Method=AddNewFeeBack";
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        NameValuePair pair1 = new BasicNameValuePair("userId", userId);
        NameValuePair pair2 = new BasicNameValuePair("content", content);
        list.add(pair1);
        list.add(pair2);
        NetUtils.get(relate_url, list, false, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 获取Banner
     */
    public static void getBanner(NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=SummaryServicesImpl&Method=GetBanner";
        // Banner data uses the 120-minute cache constant, as do getTeacherSummarys and
        // getTeacherInfo.
        NetUtils.get(relate_url, null, true, Config.REQUEST_CACHE_TIME_120_MIN, callBack);
    }

    /**
     * 活动报名
     */
    public static void signActive(ActiveReportInfo reportInfo, NetCallBack<String> callBack) {
        String serviceUrl = "api.aspx?ClassName=SystemServicesImpl&Method=SetActivityUserInfo";
        // The report info is serialized to JSON and sent under Code, the same shape as updateUser.
        String serviceValue = GsonUtils.getInstance1().toJson(reportInfo);
        NameValuePair pair = new BasicNameValuePair("Code", serviceValue);
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(pair);
        NetUtils.get(serviceUrl, list, false, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 根据年级代码获取科目
     */
    public static void getKeMuByGradeCode(String gradeCode, NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=SummaryServicesImpl&Method=GetKeMuByGrades";
        StringBuilder stringBuilder = new StringBuilder(relate_url);
        // The grade code is sent as summaryVideoGrade; the response uses the default cache time.
        stringBuilder.append("&summaryVideoGrade=" + gradeCode);
        NetUtils.get(stringBuilder.toString(), null, true, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 根据科目代码获取模块列表
     */
    public static void getModelByKeMuCode(int pageSize, int nowPage, String gradeCode, String kemuCode, NetCallBack<String> callBack) {
        // Grade and subject codes go under GradeCode and Code, followed by the paging values.
        String relate_url = "api.aspx?ClassName=SummaryServicesImpl&Method=GetModelListBywhere";
        StringBuilder stringBuilder = new StringBuilder(relate_url);
        stringBuilder.append("&GradeCode=" + gradeCode);
        stringBuilder.append("&Code=" + kemuCode);
        stringBuilder.append("&pageSize=" + pageSize);
        stringBuilder.append("&nowPage=" + nowPage);
        NetUtils.get(stringBuilder.toString(), null, true, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 根据模块信息获取视频列表
     */
    public static void getSummaryVideosByModel(int pageSize, int nowPage, String departmentCode, String gradeCode,
                                               String kemuCode, String modelCode, String userId, NetCallBack<String>
                                                       callBack) {
        // Each filter has its own query key, with kemuCode under Code and modelCode under content,
        // and the sort is fixed to F_SummaryOrder. For departmentCode "1", gradeCode "2", kemuCode
        // "3", modelCode "4", pageSize 10, nowPage 1 and userId "9", the URL gains
        // "&DePartCode=1&GradeCode=2&Code=3&content=4&pageSize=10&nowPage=1&fldSort=F_SummaryOrder&userId=9".
        String relate_url = "Api.aspx?ClassName=SummaryServicesImpl&Method=GetPageModelSummaryVideo";
        StringBuilder stringBuilder = new StringBuilder(relate_url);
        stringBuilder.append("&DePartCode=" + departmentCode);
        stringBuilder.append("&GradeCode=" + gradeCode);
        stringBuilder.append("&Code=" + kemuCode);
        stringBuilder.append("&content=" + modelCode);
        stringBuilder.append("&pageSize=" + pageSize);
        stringBuilder.append("&nowPage=" + nowPage);
        stringBuilder.append("&fldSort=F_SummaryOrder");
        stringBuilder.append("&userId=" + userId);
        NetUtils.get(stringBuilder.toString(), null, true, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 获取订单信息
     */
    public static void getOrderInfo(Long summaryCode, String userId, String mobile, NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=OrderServicesImpl&Method=GenerateOrder";
        StringBuilder stringBuilder = new StringBuilder(relate_url);
        // The Long summaryCode is concatenated as its digits, or as null if unset; the mobile
        // number is sent under CodeKey.
        stringBuilder.append("&Code=" + summaryCode);
        stringBuilder.append("&userId=" + userId);
        stringBuilder.append("&CodeKey=" + mobile);
        // Order generation passes false for the cache flag, as does every call here that creates
        // or changes data.
        NetUtils.get(stringBuilder.toString(), null, false, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

    /**
     * 更新订单
     */
    public static void notifyOrderSuccess(String orderCode, NetCallBack<String> callBack) {
        String relate_url = "api.aspx?ClassName=OrderServicesImpl&Method=UpdSuccessByOrderCode";
        StringBuilder stringBuilder = new StringBuilder(relate_url);
        // The order code goes under Code; like getOrderInfo, this call passes false for the cache
        // flag.
        stringBuilder.append("&Code=" + orderCode);
        NetUtils.get(stringBuilder.toString(), null, false, Config.REQUEST_CACHE_TIME_DEFAULT, callBack);
    }

}
