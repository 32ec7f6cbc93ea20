package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替代后台里CreadSTActivity 的各个表单（组织、活动、简报、宣传、议题）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 * 表单存进的表就是各列表读的表：organizations、activities（系列化活动的各场在 activitysessions）、briefings、publicity、proposals、discussions。
 * 新建的条目直接发布（status "1"），提议待审核（status "0"）。
 */
public class FormApi {

    /** 活动每一场的字段：单场、常态化活动各一个值，系列化活动为以 # 结尾的各场值 */
    private static final String[] SESSION = {"peopleNum", "volunteersNum", "timeLength", "recruitEndTime",
            "activityStartTime", "activityEndTime", "address", "latitude", "longitude"};
    private static final Pattern IMG = Pattern.compile("<img src='([^']*)'");

    private final IplusServer server;
    private final Store store;

    FormApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
    }

    private static Reply done(String message) {
        return ok(message, Collections.emptyList());
    }

    /** 请求里 keys 的值放进 row（参数名即字段名） */
    private static void put(Map<String, String> row, Q q, String... keys) {
        for (String k : keys) {
            row.put(k, q.s(k));
        }
    }

    /** 团体的管理员（创建者） */
    private boolean admin(Map<String, String> org, String uid) {
        return org != null && !uid.isEmpty() && uid.equals(org.get("orgUid"));
    }

    // ---------------- 团体 ----------------

    /** 创建团体：记在创建者所在社区，创建者为管理员和第一个成员 */
    public Reply CreatOrganizationAdd(Q q) {
        Map<String, String> u = store.find("users", "uid", q.uid());
        if (u == null) {
            return fail("用户不存在");
        }
        if (q.s("orgName").trim().isEmpty() || q.s("logo").isEmpty() || q.s("imgUrl").isEmpty() || q.s("orgTerritory").isEmpty()) {
            return fail("请填写完整的团体信息");
        }
        for (Map<String, String> o : store.where("organizations", "orgName", q.s("orgName").trim())) {
            if (u.get("deptId").equals(o.get("deptId"))) {
                return fail("本社区已有名为“" + o.get("orgName") + "”的团体");
            }
        }
        Map<String, String> o = new LinkedHashMap<>();
        o.put("orgName", q.s("orgName").trim());
        put(o, q, "logo", "address", "contactPeople", "contactPhone", "introduce", "orgTerritory", "orgPurpose",
                "IdCardNum", "IdCardFront", "IdCardReverse");
        o.put("bgImgUrl", q.s("imgUrl"));
        o.put("orgType", "");
        o.put("typeId", "");
        o.put("type", "社区社团");
        o.put("clickNum", "0");
        o.put("timeLength", "0");
        o.put("status", "1");
        o.put("dataType", "1");
        o.put("deptId", u.get("deptId"));
        o.put("orgUid", q.uid());
        o.put("members", q.uid());
        o.put("praises", "");
        o.put("addTime", Store.now());
        store.add("organizations", o);
        return done("团体“" + o.get("orgName") + "”创建成功");
    }

    /** 团体详情（编辑表单的初值） */
    public Reply GetOrganizationDetailApi(Q q) {
        Map<String, String> o = store.find("organizations", "id", q.s("id"));
        if (o == null) {
            return fail("团体不存在");
        }
        Map<String, Object> v = server.org(o, q.uid());
        v.putIfAbsent("orgPurpose", "");
        return one("获取成功", v);
    }

    /** 编辑团体：只有管理员可以 */
    public Reply OrganizationOfCreatEditApi(Q q) {
        Map<String, String> o = store.find("organizations", "id", q.s("orgId"));
        if (o == null) {
            return fail("团体不存在");
        }
        if (!admin(o, q.uid())) {
            return fail("只有团体管理员可以编辑团体");
        }
        if (q.s("orgName").trim().isEmpty()) {
            return fail("请输入社团名称");
        }
        o.put("orgName", q.s("orgName").trim());
        put(o, q, "logo", "orgTerritory", "orgPurpose", "address", "introduce");
        o.put("bgImgUrl", q.s("imgUrl"));
        return done("团体信息已保存");
    }

    // ---------------- 活动 ----------------

    /** 活动的各场：系列化活动按 # 分开的值，单场、常态化活动为空 */
    private List<Map<String, String>> sessions(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        if (!"系列化活动".equals(q.s("Category"))) {
            return list;
        }
        String[] first = q.s(SESSION[0]).split("#");
        for (int i = 0; i < first.length; i++) {
            Map<String, String> s = new LinkedHashMap<>();
            for (String k : SESSION) {
                String[] values = q.s(k).split("#", -1);
                s.put(k, i < values.length ? values[i] : "");
            }
            list.add(s);
        }
        return list;
    }

    /** 活动的各场字段：单场、常态化活动取请求的值，系列化活动取第一场（结束时间取最后一场） */
    private String checkAndFill(Map<String, String> a, Q q, List<Map<String, String>> sessions) {
        if ("系列化活动".equals(q.s("Category"))) {
            if (sessions.isEmpty() || q.s(SESSION[0]).isEmpty()) {
                return "请添加系列化活动的活动场次";
            }
            a.putAll(sessions.get(0));
            a.put("activityEndTime", sessions.get(sessions.size() - 1).get("activityEndTime"));
        } else {
            put(a, q, SESSION);
        }
        if (s(a, "activityStartTime").isEmpty() || s(a, "activityEndTime").compareTo(s(a, "activityStartTime")) < 0) {
            return "活动结束时间不能早于开始时间";
        }
        return null;
    }

    private void saveSessions(String activityId, List<Map<String, String>> sessions) {
        for (Map<String, String> old : store.where("activitysessions", "activityId", activityId)) {
            store.remove("activitysessions", old);
        }
        for (int i = 0; i < sessions.size(); i++) {
            Map<String, String> s = new LinkedHashMap<>();
            s.put("activityId", activityId);
            s.put("activityTag", "第" + (i + 1) + "场");
            s.putAll(sessions.get(i));
            store.add("activitysessions", s);
        }
    }

    /** 发起活动：只有团体管理员可以；系列化活动的各场记在 activitysessions */
    public Reply OrganizationActivityAddApi(Q q) {
        Map<String, String> o = store.find("organizations", "id", q.s("orgId"));
        if (!admin(o, q.uid())) {
            return fail("您不是该团体的管理员");
        }
        if (q.s("title").trim().isEmpty() || (q.s("imgUrl").isEmpty() && q.s("video").isEmpty())) {
            return fail("请填写活动名称并上传宣传图片或视频");
        }
        Map<String, String> a = new LinkedHashMap<>();
        a.put("orgId", o.get("id"));
        a.put("title", q.s("title").trim());
        put(a, q, "imgUrl", "video", "property", "keyword", "scope", "signScope", "cost", "contactPeople", "contactPhone",
                "liabilityMsg", "volLiabilityMsg", "content");
        a.put("type", "线下活动");
        a.put("serviceObject", q.s("scope"));
        a.put("category", q.s("Category"));
        List<Map<String, String>> sessions = sessions(q);
        String wrong = checkAndFill(a, q, sessions);
        if (wrong != null) {
            return fail(wrong);
        }
        a.put("status", "1");
        a.put("clickNum", "0");
        a.put("linkUrl", "");
        a.put("joins", "");
        a.put("praises", "");
        a.put("collections", "");
        a.put("addTime", Store.now());
        store.add("activities", a);
        saveSessions(a.get("id"), sessions);
        return done("活动“" + a.get("title") + "”发布成功");
    }

    /** 活动详情（编辑表单的初值）：系列化活动带各场 subActivity */
    public Reply GetOrganizationActivityDetailApi(Q q) {
        Map<String, String> a = store.find("activities", "id", q.s("id"));
        if (a == null) {
            return fail("活动不存在");
        }
        Map<String, String> o = store.find("organizations", "id", a.get("orgId"));
        Map<String, Object> v = server.activity(a, q.uid());
        v.putIfAbsent("contactPeople", s(o, "contactPeople"));
        v.putIfAbsent("contactPhone", s(o, "contactPhone"));
        v.putIfAbsent("category", "单场活动");
        v.putIfAbsent("scope", s(a, "serviceObject"));
        for (String k : new String[]{"cost", "latitude", "longitude", "liabilityMsg", "volLiabilityMsg", "signScope"}) {
            v.putIfAbsent(k, "");
        }
        List<Map<String, String>> subs = new ArrayList<>();
        for (Map<String, String> sub : store.where("activitysessions", "activityId", a.get("id"))) {
            subs.add(sub);
        }
        v.put("subActivity", subs);
        return one("获取成功", v);
    }

    /** 编辑活动：只有团体管理员可以；系列化活动的各场整体替换 */
    public Reply OrganizationActivityEditApi(Q q) {
        Map<String, String> a = store.find("activities", "id", q.s("activityId"));
        if (a == null) {
            return fail("活动不存在");
        }
        if (!admin(store.find("organizations", "id", a.get("orgId")), q.uid())) {
            return fail("您不是该团体的管理员");
        }
        if (q.s("title").trim().isEmpty()) {
            return fail("请输入活动名称");
        }
        Map<String, String> edited = new LinkedHashMap<>(a);
        List<Map<String, String>> sessions = sessions(q);
        String wrong = checkAndFill(edited, q, sessions);
        if (wrong != null) {
            return fail(wrong);
        }
        edited.put("title", q.s("title").trim());
        edited.put("category", q.s("Category"));
        put(edited, q, "imgUrl", "signScope", "liabilityMsg", "volLiabilityMsg", "content", "keyword");
        a.putAll(edited);
        saveSessions(a.get("id"), sessions);
        return done("活动已保存");
    }

    // ---------------- 简报 ----------------

    /** 内容里第一张图（富文本里插入的 <img src='…'/>），没有时为 other */
    private static String firstImg(String content, String other) {
        Matcher m = IMG.matcher(content);
        return m.find() ? m.group(1) : other;
    }

    /** 写简报：一个活动一篇，标题取活动名称；没带 orgId、uid 时取活动的团体和团体管理员 */
    public Reply OrganizationDynamicAddApi(Q q) {
        Map<String, String> a = store.find("activities", "id", q.s("activityId"));
        if (a == null) {
            return fail("活动不存在");
        }
        if (store.find("briefings", "activityId", a.get("id")) != null) {
            return fail("该活动已写过简报");
        }
        if (q.s("content").trim().isEmpty()) {
            return fail("请输入简报内容");
        }
        Map<String, String> o = store.find("organizations", "id", a.get("orgId"));
        Map<String, String> b = new LinkedHashMap<>();
        b.put("orgId", a.get("orgId"));
        b.put("activityId", a.get("id"));
        b.put("uid", q.uid().isEmpty() ? s(o, "orgUid") : q.uid());
        b.put("title", a.get("title"));
        b.put("content", q.s("content"));
        b.put("imgUrl", firstImg(q.s("content"), s(a, "imgUrl")));
        b.put("linkUrl", "");
        b.put("status", "1");
        b.put("clickNum", "0");
        b.put("commentCount", "0");
        b.put("praises", "");
        b.put("addTime", Store.now());
        store.add("briefings", b);
        return done("简报发布成功");
    }

    public Reply GetOrganizationDynamicDetailApi(Q q) {
        Map<String, String> b = store.find("briefings", "id", q.s("id"));
        return b == null ? fail("简报不存在") : one("获取成功", server.briefing(b, q.uid()));
    }

    /** 编辑简报：作者或团体管理员 */
    public Reply OrganizationDynamicEditApi(Q q) {
        Map<String, String> b = store.find("briefings", "id", q.s("id"));
        if (b == null) {
            return fail("简报不存在");
        }
        if (!q.uid().equals(b.get("uid")) && !admin(store.find("organizations", "id", b.get("orgId")), q.uid())) {
            return fail("您不能编辑这篇简报");
        }
        if (q.s("content").trim().isEmpty()) {
            return fail("请输入简报内容");
        }
        b.put("content", q.s("content"));
        b.put("imgUrl", firstImg(q.s("content"), s(b, "imgUrl")));
        return done("简报已保存");
    }

    // ---------------- 公示 ----------------

    /** 发布公示：uid 为团体管理员 */
    public Reply OrganizationPublicityAddApi(Q q) {
        Map<String, String> o = store.find("organizations", "id", q.s("orgId"));
        if (!admin(o, q.uid())) {
            return fail("只有团体管理员可以发布公示");
        }
        if (q.s("title").trim().isEmpty() || q.s("content").trim().isEmpty()) {
            return fail("请输入公示名称和内容");
        }
        Map<String, String> p = new LinkedHashMap<>();
        p.put("orgId", o.get("id"));
        p.put("uid", q.uid());
        p.put("title", q.s("title").trim());
        put(p, q, "imgUrl", "content");
        p.put("status", "1");
        p.put("clickNum", "0");
        p.put("commentCount", "0");
        p.put("praises", "");
        p.put("auditMsg", "");
        p.put("addTime", Store.now());
        store.add("publicity", p);
        p.put("linkUrl", server.url() + "page/publicity" + p.get("id"));
        return done("公示发布成功");
    }

    public Reply GetOrganizationPublicityDetailApi(Q q) {
        Map<String, String> p = store.find("publicity", "id", q.s("id"));
        return p == null ? fail("公示不存在") : one("获取成功", p);
    }

    public Reply OrganizationPublicityEditApi(Q q) {
        Map<String, String> p = store.find("publicity", "id", q.s("id"));
        if (p == null) {
            return fail("公示不存在");
        }
        if (!admin(store.find("organizations", "id", p.get("orgId")), q.uid())) {
            return fail("只有团体管理员可以编辑公示");
        }
        if (q.s("title").trim().isEmpty() || q.s("content").trim().isEmpty()) {
            return fail("请输入公示名称和内容");
        }
        p.put("title", q.s("title").trim());
        put(p, q, "imgUrl", "content");
        return done("公示已保存");
    }

    // ---------------- 提议与议事 ----------------

    /** 提议：成员向团体（Acceptor Orgnization）或团体管理员向社工（SocialWorker）提出，待审核 */
    public Reply PostDiscussPublishPropose(Q q) {
        Map<String, String> o = store.find("organizations", "id", q.s("orgId"));
        if (o == null) {
            return fail("团体不存在");
        }
        if (!in(o.get("members"), q.uid())) {
            return fail("加入团体后才能提议");
        }
        if (q.s("issue").trim().isEmpty() || q.s("content").trim().isEmpty()) {
            return fail("请输入议题和内容");
        }
        Map<String, String> p = new LinkedHashMap<>();
        p.put("orgId", o.get("id"));
        p.put("uid", q.uid());
        p.put("acceptor", q.s("Acceptor"));
        p.put("issue", q.s("issue").trim());
        p.put("content", q.s("content"));
        p.put("status", "0");
        p.put("auditMsg", "");
        p.put("isPublish", "0");
        p.put("addTime", Store.now());
        store.add("proposals", p);
        return done("提议已提交，等待审核");
    }

    /** 议事的各项：议题、内容、图片、起止时间，类型和是否直播（没选时不带） */
    private String fillDiscussion(Map<String, String> d, Q q) {
        if (q.s("issue").trim().isEmpty()) {
            return "请输入议题";
        }
        if (q.s("endTime").compareTo(q.s("startTime")) <= 0) {
            return "结束时间须晚于开始时间";
        }
        d.put("issue", q.s("issue").trim());
        put(d, q, "content", "imgUrl", "startTime", "endTime");
        for (String k : new String[]{"type", "isNeedLive"}) {
            if (q.containsKey(k)) {
                d.put(k, q.s(k));
            }
        }
        return null;
    }

    /** 发布议事：团体管理员；同团体同议题的提议记为已发布 */
    public Reply OrganizationPublishDiscuss(Q q) {
        Map<String, String> o = store.find("organizations", "id", q.s("orgId"));
        if (!admin(o, q.uid())) {
            return fail("只有团体管理员可以发布议事");
        }
        Map<String, String> d = new LinkedHashMap<>();
        d.put("orgId", o.get("id"));
        d.put("uid", q.uid());
        String wrong = fillDiscussion(d, q);
        if (wrong != null) {
            return fail(wrong);
        }
        d.putIfAbsent("type", "议事");
        d.putIfAbsent("isNeedLive", "0");
        d.put("initiatorUid", q.s("initiatorUid"));
        d.put("status", "1");
        d.put("isPublish", "1");
        d.put("result", "");
        d.put("addTime", Store.now());
        store.add("discussions", d);
        for (Map<String, String> p : store.where("proposals", "orgId", o.get("id"))) {
            if (d.get("issue").equals(p.get("issue"))) {
                p.put("isPublish", "1");
            }
        }
        return done("议事发布成功");
    }

    public Reply GetDiscussDetail(Q q) {
        Map<String, String> d = store.find("discussions", "id", q.s("id"));
        if (d == null) {
            return fail("议事不存在");
        }
        Map<String, Object> v = view(d);
        v.putIfAbsent("isNeedLive", "0");
        return one("获取成功", v);
    }

    public Reply OrganizationUpdateDiscuss(Q q) {
        Map<String, String> d = store.find("discussions", "id", q.s("id"));
        if (d == null) {
            return fail("议事不存在");
        }
        Map<String, String> edited = new LinkedHashMap<>(d);
        String wrong = fillDiscussion(edited, q);
        if (wrong != null) {
            return fail(wrong);
        }
        d.putAll(edited);
        return done("议事已保存");
    }

    /** 公布议事结果 */
    public Reply PostDiscussResult(Q q) {
        Map<String, String> d = store.find("discussions", "id", q.s("id"));
        if (d == null) {
            return fail("议事不存在");
        }
        if (q.s("result").trim().isEmpty()) {
            return fail("请输入议事结果");
        }
        d.put("result", q.s("result").trim());
        return done("议事结果已公布");
    }
}
