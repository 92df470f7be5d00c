/*
 * The backend stand-in's store: what the app's backend keeps (users, courses, questions, replies,
 * records, favourites, feedback, sign-ups, orders, uploaded images) and the replies of its api.aspx
 * methods, computed from what it holds. It starts from a fresh copy of /stub/backend/data.json.
 * Summaries keep their grade code in F_Beta8 and their subject code in F_Beta9.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BackendStore {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";
    /** Text fields of a user that are never null in a reply. */
    private static final String[] USER_TEXT = {"F_UserID", "F_PassWord", "F_MobileNum", "F_Email", "F_PersonImage",
            "F_PersonTypeCode", "F_School", "F_Grade", "F_Province", "F_City", "F_Area", "F_LoginName", "F_RealName",
            "F_AntionName", "F_RegisterIP"};
    private static final String[] TEACHER_TEXT = {"F_UserID", "F_AntionName", "F_SchoolName", "F_PersonImage", "F_Beta1"};

    private final JsonObject db;
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private long seq = 50000;

    BackendStore() {
        InputStreamReader in = new InputStreamReader(
                BackendStore.class.getResourceAsStream("/stub/backend/data.json"), StandardCharsets.UTF_8);
        db = JsonParser.parseReader(in).getAsJsonObject();
    }

    synchronized String saveImage(byte[] bytes, String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String name = "img" + (++seq) + (dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase(Locale.ROOT));
        images.put(name, bytes);
        return name;
    }

    synchronized String call(String method, Map<String, String> p) {
        switch (method == null ? "" : method.toLowerCase(Locale.ROOT)) {
            case "loginuser": return login(p);
            case "regeistuser": return register(p);
            case "getuserinfobyuserid": return userByUid(p("Code", p));
            case "adduser": return addUser(p("Code", p));
            case "updateusermodelinfo": return updateUser(p("Code", p));
            case "changeuserpassward": return changePassword(p);
            case "addnewfeeback": return feedback(p);
            case "updateuser": return ok("", db.get("schools"));
            case "getneedgrade": return ok("", db.get("grades"));
            case "getkemubygrades": return ok("", subjects(p("summaryVideoGrade", p)));
            case "getpagesummaryvideolist": return summaryPage(p);
            case "getmodellistbywhere": return modules(p);
            case "getpagemodelsummaryvideo": return moduleSummaries(p);
            case "getbanner": return ok("", db.get("banners"));
            case "getrecondwatchbyuserid": return watched(p);
            case "addrecondinfo": return addRecord(p);
            case "getvideoplaydata": return videos(p("summaryVideoId", p));
            case "getproblemlist": return problems(p);
            case "setproblem": return ask(p);
            case "replayproblembyid": return reply(p);
            case "getteachersallinfofromuserid": return teachers(p("userId", p));
            case "getactivitylistbysumid": return activities(p);
            case "setactivityuserinfo": return signUp(p("Code", p));
            case "generateorder": return order(p);
            case "updsuccessbyordercode": return paid(p("Code", p));
            default: return fail("没有这个接口：" + method);
        }
    }

    // ---- users ----

    private String login(Map<String, String> p) {
        JsonObject u = userByName(base64(p("name", p)));
        if (u == null) {
            return fail("用户不存在");
        }
        if (!s(u, "F_PassWord").equals(base64(p("password", p)))) {
            return fail("密码错误");
        }
        u.addProperty("F_LastLoginTime", now());
        return ok("登录成功", userOut(u));
    }

    private String register(Map<String, String> p) {
        String name = base64(p("name", p));
        String pwd = base64(p("password", p));
        if (name.isEmpty() || pwd.isEmpty()) {
            return fail("账号和密码不能为空");
        }
        if (userByName(name) != null) {
            return fail("该账号已被注册");
        }
        JsonObject u = new JsonObject();
        u.addProperty("F_UserID", String.valueOf(++seq));
        u.addProperty(name.contains("@") ? "F_Email" : "F_MobileNum", name);
        u.addProperty("F_PassWord", pwd);
        u.addProperty("F_AntionName", p("F_DoName", p));
        u.addProperty("F_School", p("school", p));
        u.addProperty("F_PersonTypeCode", p("Code", p));
        u.addProperty("F_RegisterTime", now());
        u.addProperty("F_LastLoginTime", now());
        u.addProperty("F_TotalLoginTime", 0);
        u.addProperty("F_QXB", 0);
        db.getAsJsonArray("users").add(u);
        return ok("注册成功", userOut(u));
    }

    private String userByUid(String uid) {
        JsonObject u = uid.isEmpty() ? null : first("users", "F_Area", uid);
        return u == null ? fail("用户不存在") : ok("", userOut(u));
    }

    private String addUser(String json) {
        JsonObject in = parse(json);
        if (in == null) {
            return fail("用户信息有误");
        }
        String uid = s(in, "F_Area");
        JsonObject u = uid.isEmpty() ? null : first("users", "F_Area", uid);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("F_UserID", String.valueOf(++seq));
            u.addProperty("F_PassWord", "123456");
            u.addProperty("F_RegisterTime", now());
            db.getAsJsonArray("users").add(u);
        }
        merge(u, in);
        u.addProperty("F_LastLoginTime", now());
        return ok("", userOut(u));
    }

    private String updateUser(String json) {
        JsonObject in = parse(json);
        JsonObject u = in == null ? null : first("users", "F_UserID", s(in, "F_UserID"));
        if (u == null) {
            return fail("用户不存在");
        }
        merge(u, in);
        return ok("修改成功", userOut(u));
    }

    private String changePassword(Map<String, String> p) {
        JsonObject u = first("users", "F_UserID", p("userId", p));
        if (u == null) {
            return fail("用户不存在");
        }
        if (!s(u, "F_PassWord").equals(base64(p("password", p)))) {
            return fail("原密码错误");
        }
        u.addProperty("F_PassWord", base64(p("changePassword", p)));
        return ok("修改成功", null);
    }

    private String feedback(Map<String, String> p) {
        if (first("users", "F_UserID", p("userId", p)) == null) {
            return fail("用户不存在");
        }
        if (p("content", p).isEmpty()) {
            return fail("反馈内容不能为空");
        }
        JsonObject f = new JsonObject();
        f.addProperty("F_UserID", p("userId", p));
        f.addProperty("F_Content", p("content", p));
        f.addProperty("F_Time", now());
        db.getAsJsonArray("feedback").add(f);
        return ok("感谢您的反馈", null);
    }

    private JsonObject userByName(String name) {
        if (name.isEmpty()) {
            return null;
        }
        for (JsonObject u : all("users")) {
            if (name.equalsIgnoreCase(s(u, "F_Email")) || name.equals(s(u, "F_MobileNum"))
                    || name.equals(s(u, "F_LoginName"))) {
                return u;
            }
        }
        return null;
    }

    /** The user as replies carry it: no password, unset text fields "". */
    private static JsonObject userOut(JsonObject u) {
        JsonObject c = text(u, USER_TEXT);
        c.addProperty("F_PassWord", "");
        return c;
    }

    /** A copy whose listed text fields are "" where unset. */
    private static JsonObject text(JsonObject o, String[] fields) {
        JsonObject c = o.deepCopy();
        for (String f : fields) {
            c.addProperty(f, s(o, f));
        }
        return c;
    }

    private static void merge(JsonObject u, JsonObject in) {
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!e.getKey().equals("F_UserID") && !e.getKey().equals("F_PassWord") && !e.getValue().isJsonNull()) {
                u.add(e.getKey(), e.getValue());
            }
        }
    }

    // ---- grades, subjects, modules, summaries ----

    private JsonArray subjects(String grade) {
        JsonArray out = new JsonArray();
        JsonObject g = first("grades", "F_SummaryGradeCode", grade);
        String codes = g == null ? "" : s(db.getAsJsonObject("subjects"), grade);
        int i = 0;
        for (String k : codes.isEmpty() ? new String[0] : codes.split(",")) {
            JsonObject r = new JsonObject();
            r.addProperty("F_Summary_KeMu_Grade_ID", g.get("F_SummaryGradeID").getAsLong() * 100 + (++i));
            r.addProperty("F_Summary_Grade_Code", grade);
            r.addProperty("F_Summary_GradeName", s(g, "F_SummaryGradeName"));
            r.addProperty("F_Summary_KeMuCode", k);
            r.addProperty("F_Summary_KeMuName", s(db.getAsJsonObject("kemuNames"), k));
            r.addProperty("F_SummaryOrder", i);
            r.addProperty("F_SummaryActive", true);
            out.add(r);
        }
        return out;
    }

    /** Code: a grade code, "<grade>_<subject>", or a teacher's user id; UserGrade: the user for paystatus. */
    private String summaryPage(Map<String, String> p) {
        String code = p("Code", p);
        int cut = code.indexOf('_');
        String grade = cut < 0 ? code : code.substring(0, cut);
        String subject = cut < 0 ? "" : code.substring(cut + 1);
        List<JsonObject> found = new ArrayList<JsonObject>();
        JsonArray sections = new JsonArray();
        boolean byGrade = first("grades", "F_SummaryGradeCode", grade) != null;
        if (byGrade) {
            sections.add(section("Subject", subjects(grade)));
        }
        for (JsonObject s : all("summaries")) {
            if (byGrade ? grade.equals(s(s, "F_Beta8")) && (subject.isEmpty() || subject.equals(s(s, "F_Beta9")))
                    : code.equals(s(s, "F_UserID"))) {
                found.add(s);
            }
        }
        sections.add(section("SummaryVideo", summariesOut(page(sort(found, p("fldSort", p)), p), p("UserGrade", p))));
        return ok("", sections);
    }

    /** NOT the usual shape: {"code":1,"data":[{"model":{..},"modellist":[..]}..]}. */
    private String modules(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject m : all("modules")) {
            JsonObject model = m.getAsJsonObject("model");
            if (in(s(model, "F_GradeCodes"), p("GradeCode", p)) && in(s(model, "F_KemuCodes"), p("Code", p))) {
                found.add(m);
            }
        }
        return odd(1, "", toArray(page(found, p)));
    }

    /** content: a module code; a group's code takes in its sub-modules. */
    private String moduleSummaries(Map<String, String> p) {
        List<String> codes = new ArrayList<String>();
        codes.add(p("content", p));
        for (JsonObject m : all("modules")) {
            if (s(m.getAsJsonObject("model"), "F_ModuleCode").equals(p("content", p))) {
                for (JsonElement c : m.getAsJsonArray("modellist")) {
                    codes.add(s(c.getAsJsonObject(), "F_ModuleCode"));
                }
            }
        }
        String grade = p("GradeCode", p);
        String subject = p("Code", p);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject s : all("summaries")) {
            if ((grade.isEmpty() || grade.equals(s(s, "F_Beta8"))) && (subject.isEmpty() || subject.equals(s(s, "F_Beta9")))
                    && codes.contains(s(s, "F_ModuleCode"))) {
                found.add(s);
            }
        }
        JsonArray sections = new JsonArray();
        sections.add(section("SummaryVideo", summariesOut(page(sort(found, p("fldSort", p)), p), p("userId", p))));
        return ok("", sections);
    }

    private JsonArray summariesOut(List<JsonObject> list, String userId) {
        JsonArray out = new JsonArray();
        for (JsonObject s : list) {
            out.add(summaryOut(s, userId));
        }
        return out;
    }

    /** paystatus 1 once an order of that user for that summary is paid. */
    private JsonObject summaryOut(JsonObject s, String userId) {
        JsonObject c = s.deepCopy();
        int pay = 0;
        for (JsonObject o : all("orders")) {
            if (!userId.isEmpty() && userId.equals(s(o, "F_UserID")) && s(o, "F_Beta3").equals(s(s, "F_SummaryVideoID"))
                    && "1".equals(s(o, "F_OrderStatus"))) {
                pay = 1;
            }
        }
        c.addProperty("paystatus", pay);
        return c;
    }

    private String videos(String summaryId) {
        JsonObject summary = first("summaries", "F_SummaryVideoID", summaryId);
        JsonArray out = new JsonArray();
        JsonElement list = db.getAsJsonObject("videos").get(summaryId);
        if (summary != null && list != null) {
            for (JsonElement v : list.getAsJsonArray()) {
                JsonObject c = v.getAsJsonObject().deepCopy();
                c.addProperty("F_UserID", s(summary, "F_UserID"));
                c.addProperty("F_VideoAutor", s(summary, "F_SummaryTeacher"));
                c.addProperty("F_SMVPrice", summary.get("F_SMVPrice").getAsDouble());
                c.addProperty("F_ModuleCode", s(summary, "F_ModuleCode"));
                c.addProperty("F_Active", true);
                out.add(c);
            }
        }
        return ok("", out);
    }

    private String teachers(String userId) {
        JsonArray out = new JsonArray();
        for (JsonObject t : all("teachers")) {
            if (userId.equals(s(t, "F_UserID"))) {
                out.add(text(t, TEACHER_TEXT));
            }
        }
        return ok("", out);
    }

    // ---- watch records and favourites ----

    /** Code 1: favourites, 2: watch records; newest lastWatch first. */
    private String watched(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject r : all("1".equals(p("Code", p)) ? "favourites" : "records")) {
            if (p("userId", p).equals(s(r, "F_UserID"))) {
                found.add(r);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : page(sort(found, "lastWatch desc"), p)) {
            JsonObject s = first("summaries", "F_SummaryVideoID", s(r, "F_SummaryVideoID"));
            JsonObject f = new JsonObject();
            f.addProperty("F_SummaryVideoID", s(r, "F_SummaryVideoID"));
            f.addProperty("F_SummaryTitle", s == null ? "" : s(s, "F_SummaryTitle"));
            f.addProperty("lastWatch", s(r, "lastWatch"));
            f.addProperty("F_SummaryTeacher", s == null ? "" : s(s, "F_SummaryTeacher"));
            f.addProperty("F_SummaryDefaltImage", s == null ? "" : s(s, "F_SummaryDefaltImage"));
            out.add(f);
        }
        return ok("", out);
    }

    private String addRecord(Map<String, String> p) {
        String userId = p("userId", p);
        String summaryId = p("summaryVideoId", p);
        if (first("users", "F_UserID", userId) == null) {
            return fail("用户不存在");
        }
        if (first("summaries", "F_SummaryVideoID", summaryId) == null) {
            return fail("课程不存在");
        }
        JsonArray records = db.getAsJsonArray("records");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i).getAsJsonObject();
            if (userId.equals(s(r, "F_UserID")) && summaryId.equals(s(r, "F_SummaryVideoID"))) {
                records.remove(i);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("F_UserID", userId);
        r.addProperty("F_SummaryVideoID", summaryId);
        r.addProperty("lastWatch", now());
        r.addProperty("F_SBType", p("device", p));
        insertFirst(records, r);
        return ok("", null);
    }

    // ---- questions and replies ----

    /** videoId: that video's questions; Code=2 with userId: the questions that user asked. */
    private String problems(Map<String, String> p) {
        boolean byUser = "2".equals(p("Code", p));
        String key = byUser ? p("userId", p) : p("videoId", p);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject q : all("questions")) {
            if (key.equals(s(q, byUser ? "F_AskUserID" : "F_VideoID"))) {
                found.add(q);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject q : page(sort(found, "F_AskTime desc"), p)) {
            List<JsonObject> replies = new ArrayList<JsonObject>();
            for (JsonObject r : all("replies")) {
                if (s(q, "F_ProblemID").equals(s(r, "F_ProblemID"))) {
                    replies.add(r);
                }
            }
            JsonObject c = q.deepCopy();
            JsonObject asker = first("users", "F_UserID", s(q, "F_AskUserID"));
            c.addProperty("F_PersonImage", asker == null ? "" : s(asker, "F_PersonImage"));
            c.addProperty("F_ReplayNums", replies.size());
            JsonArray one = new JsonArray();
            one.add(c);
            JsonObject item = new JsonObject();
            item.addProperty("ProblemString", GSON.toJson(one));
            item.addProperty("ReplayList", GSON.toJson(toArray(sort(replies, "F_ReplayTime desc"))));
            item.addProperty("ReplayNum", String.valueOf(replies.size()));
            out.add(item);
        }
        return ok("", out);
    }

    private String ask(Map<String, String> p) {
        if (p("problemContent", p).isEmpty()) {
            return fail("问题内容不能为空");
        }
        JsonObject u = first("users", "F_UserID", p("userId", p));
        JsonObject q = new JsonObject();
        q.addProperty("F_ProblemID", ++seq);
        q.addProperty("F_VideoID", p("videoId", p));
        q.addProperty("F_ProblemTitle", "");
        q.addProperty("F_ProblemContent", p("problemContent", p));
        q.addProperty("F_AskUser", !p("name", p).isEmpty() || u == null ? p("name", p) : s(u, "F_AntionName"));
        q.addProperty("F_AskUserID", p("userId", p));
        q.addProperty("F_AskTime", now());
        q.addProperty("F_ReplayNums", 0);
        q.addProperty("F_AskIsUse", true);
        q.addProperty("F_AskSBType", p("device", p));
        q.addProperty("F_PersonImage", u == null ? "" : s(u, "F_PersonImage"));
        insertFirst(db.getAsJsonArray("questions"), q);
        return ok("提问成功", q);
    }

    private String reply(Map<String, String> p) {
        JsonObject q = first("questions", "F_ProblemID", p("problemId", p));
        if (q == null) {
            return fail("问题不存在");
        }
        if (p("replayContent", p).isEmpty()) {
            return fail("回复内容不能为空");
        }
        JsonObject u = first("users", "F_UserID", p("userId", p));
        JsonObject r = new JsonObject();
        r.addProperty("F_ReplayID", String.valueOf(++seq));
        r.add("F_ProblemID", q.get("F_ProblemID"));
        r.addProperty("F_ReplayUser", u == null ? "" : s(u, "F_AntionName"));
        r.addProperty("F_ReplayUserID", p("userId", p));
        r.addProperty("F_ReplayOrderID", number(p, "replayOrderId", 0));
        r.addProperty("F_ReplayRole", u == null ? "" : s(u, "F_PersonTypeCode"));
        r.addProperty("F_ReplayContent", p("replayContent", p));
        r.addProperty("F_ReplayTime", now());
        r.addProperty("F_ReplaySBType", p("device", p));
        r.addProperty("F_IsZW", Boolean.parseBoolean(p("isZW", p)));
        insertFirst(db.getAsJsonArray("replies"), r);
        return ok("回复成功", r);
    }

    // ---- activities ----

    /** The activities whose grade and subject codes take in the summary's (an empty list takes in all). */
    private String activities(Map<String, String> p) {
        JsonObject s = first("summaries", "F_SummaryVideoID", p("summaryVideoId", p));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject a : all("activities")) {
            if (s != null && in(s(a, "F_Active_Grade_Code"), s(s, "F_Beta8"))
                    && in(s(a, "F_Active_Kemu_Code"), s(s, "F_Beta9"))) {
                found.add(a);
            }
        }
        String sort = p("fldSort", p);
        return ok("", toArray(page(sort(found, sort.isEmpty() ? "F_Order desc" : sort), p)));
    }

    private String signUp(String json) {
        JsonObject r = parse(json);
        if (r == null || first("activities", "F_Active_ID", s(r, "F_ActiveID")) == null) {
            return fail("活动不存在");
        }
        if (s(r, "F_ReportTime").isEmpty()) {
            r.addProperty("F_ReportTime", now());
        }
        db.getAsJsonArray("signups").add(r);
        return ok("报名成功", null);
    }

    // ---- orders ----

    /** NOT the usual shape: {"code":1,"data":{"orderinfo":{..},"SummaryVideoInfo":{..}}}. */
    private String order(Map<String, String> p) {
        JsonObject s = first("summaries", "F_Beta3", p("Code", p));
        JsonObject u = first("users", "F_UserID", p("userId", p));
        if (s == null || u == null) {
            return odd(0, s == null ? "课程不存在" : "用户不存在", JsonNull.INSTANCE);
        }
        long id = ++seq;
        Date now = new Date();
        JsonObject o = new JsonObject();
        o.addProperty("F_OrderID", id);
        o.addProperty("F_OrderCode", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + id);
        o.addProperty("F_OrderSource", "ANDROID");
        o.addProperty("F_OrderTime", new SimpleDateFormat(DATE).format(now));
        o.addProperty("F_OrderStatus", "0");
        String mode = s(s, "F_SummaryType").isEmpty() ? "微课" : s(s, "F_SummaryType");
        JsonObject grade = first("grades", "F_SummaryGradeCode", s(s, "F_Beta8"));
        o.addProperty("F_OrderDes", mode + "_" + (grade == null ? "" : s(grade, "F_SummaryGradeName")) + "_"
                + s(db.getAsJsonObject("kemuNames"), s(s, "F_Beta9")));
        o.addProperty("F_OrderType", "1");
        o.addProperty("F_OrderTotalPrice", s.get("F_SMVPrice").getAsDouble());
        o.addProperty("F_LoseTime", new SimpleDateFormat(DATE).format(new Date(now.getTime() + 24L * 3600 * 1000)));
        o.addProperty("F_UserID", s(u, "F_UserID"));
        o.addProperty("F_UserName", s(u, "F_AntionName"));
        o.addProperty("F_Tel", p("CodeKey", p));
        o.addProperty("F_Beta3", s(s, "F_SummaryVideoID"));
        db.getAsJsonArray("orders").add(o);
        JsonObject data = new JsonObject();
        data.add("orderinfo", o.deepCopy());
        data.add("SummaryVideoInfo", summaryOut(s, s(u, "F_UserID")));
        return odd(1, "", data);
    }

    /** NOT the usual shape: {"code":1,"data":true}. */
    private String paid(String orderCode) {
        JsonObject o = first("orders", "F_OrderCode", orderCode);
        if (o == null) {
            return odd(0, "订单不存在", new JsonPrimitive(false));
        }
        o.addProperty("F_OrderStatus", "1");
        return odd(1, "", new JsonPrimitive(true));
    }

    // ---- shared replies ----

    static String fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "1");
        r.addProperty("message", message);
        r.addProperty("data", "");
        return GSON.toJson(r);
    }

    /** The usual reply: data is the JSON text of the payload ("" when none). */
    private static String ok(String message, JsonElement data) {
        return GSON.toJson(section(message, data));
    }

    private static JsonObject section(String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "0");
        r.addProperty("message", message);
        r.addProperty("data", data == null ? "" : GSON.toJson(data));
        return r;
    }

    private static String odd(int code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        r.add("data", data);
        return GSON.toJson(r);
    }

    private List<JsonObject> all(String key) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : db.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject first(String key, String field, String value) {
        for (JsonObject o : all(key)) {
            if (s(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static void insertFirst(JsonArray array, JsonObject o) {
        array.add(o);
        for (int i = array.size() - 1; i > 0; i--) {
            array.set(i, array.get(i - 1));
        }
        array.set(0, o);
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    /** The page nowPage (from 1) of pageSize items; no pageSize: all. */
    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int size = number(p, "pageSize", 0);
        if (size <= 0) {
            return list;
        }
        int from = (Math.max(number(p, "nowPage", 1), 1) - 1) * size;
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(from + size, list.size()));
    }

    /** A stable sort by "field [asc|desc]"; numbers by value, text as text (dates sort as text). */
    private static List<JsonObject> sort(List<JsonObject> list, String by) {
        String[] w = (by.trim().isEmpty() ? "F_SummaryOrder" : by.trim()).split("\\s+");
        final String field = w[0];
        final int dir = w.length > 1 && w[1].equalsIgnoreCase("desc") ? -1 : 1;
        List<JsonObject> sorted = new ArrayList<JsonObject>(list);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                JsonElement x = a.get(field);
                JsonElement y = b.get(field);
                if (x != null && y != null && x.isJsonPrimitive() && y.isJsonPrimitive()
                        && x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber()) {
                    return dir * Double.compare(x.getAsDouble(), y.getAsDouble());
                }
                return dir * s(a, field).compareTo(s(b, field));
            }
        });
        return sorted;
    }

    private static boolean in(String csv, String value) {
        return csv.isEmpty() || Arrays.asList(csv.split(",")).contains(value);
    }

    private static String s(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static String p(String name, Map<String, String> p) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    private static int number(Map<String, String> p, String name, int fallback) {
        try {
            return Integer.parseInt(p(name, p));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Base64 as the app sends it (line breaks and a '+' read as a space tolerated). */
    private static String base64(String v) {
        String t = v.replace(' ', '+').replaceAll("\\s", "").replace('-', '+').replace('_', '/').replace("=", "");
        while (t.length() % 4 != 0) {
            t += "=";
        }
        try {
            return new String(Base64.getDecoder().decode(t), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    private static String now() {
        return new SimpleDateFormat(DATE).format(new Date());
    }
}
