package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Adv;
import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;
import com.drareto.Iplus.server.IplusServer.V1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 替代后台里活动、列表与详情的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 * 报名记在 applies 表（type 为“普通参与者”或“志愿者”，signIn/signOut 为签到、签退时间），同时记进活动的 joins。
 */
public class ActivityApi {

    /** 签到、签退时离活动地点最远的距离（米） */
    static final int SIGN_RANGE = 1000;

    private final IplusServer server;
    private final Store store;

    ActivityApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
    }

    // ---------------- 工具 ----------------

    /** 用户的名字、头像、身份，加在一条记录的视图上 */
    private Map<String, Object> withUser(Map<String, String> row, String uid) {
        Map<String, Object> v = view(row);
        Map<String, String> u = store.find("users", "uid", uid);
        v.put("userName", s(u, "userName"));
        v.put("username", s(u, "userName"));
        v.put("headImg", s(u, "headImg"));
        v.put("phone", s(u, "phone"));
        v.putIfAbsent("identity", u == null ? "[]" : s(u, "identity"));
        return v;
    }

    /** 以 # 分隔的选项（如 "#线上活动#线下活动"）里有没有和 value 相合的；没有选项时都相合 */
    static boolean picked(String options, String value) {
        boolean any = false;
        for (String o : options.split("#")) {
            if (!o.trim().isEmpty()) {
                any = true;
                if (value != null && value.contains(o.trim())) {
                    return true;
                }
            }
        }
        return !any;
    }

    private Map<String, String> apply(String activityId, String uid) {
        for (Map<String, String> a : store.where("applies", "activityId", activityId)) {
            if (uid.equals(a.get("uid"))) {
                return a;
            }
        }
        return null;
    }

    private static Reply v1Fail(String message) {
        Reply r = fail(message);
        r.code = "201";
        return r;
    }

    // ---------------- 活动列表（YLQHDListActivity 的全部活动、某组织的活动） ----------------

    /** 服务对象（活动筛选的第三组选项） */
    public Reply GetActivityServiceObjectListApi(Q q) {
        return page(q, server.inDept("serviceobjects", q.s("deptId")), o -> o);
    }

    // ---------------- 活动详情（HDActivity） ----------------

    /** 活动详情（v1）：组织、活动、本人的报名与签到签退、活动页广告 */
    @V1
    public Reply ActivityDetail(Q q) {
        Map<String, String> a = store.find("activities", "id", q.s("id"));
        if (a == null || !"1".equals(a.get("status"))) {
            return v1Fail("活动不存在或未发布");
        }
        String uid = q.uid();
        Map<String, String> o = store.find("organizations", "id", a.get("orgId"));
        Map<String, Object> org = new LinkedHashMap<>();
        org.put("orgId", s(o, "id"));
        org.put("orgName", s(o, "orgName"));
        org.put("membersCount", String.valueOf(count(s(o, "members"))));
        org.put("activityCount", String.valueOf(store.where("activities", "orgId", s(o, "id")).size()));
        org.put("imgUrl", s(o, "logo"));
        Map<String, Object> act = server.activity(a, uid);
        act.put("commentCount", String.valueOf(store.where("surveys", "activityId", a.get("id")).size()));
        act.put("linkUrl", s(a, "linkUrl").isEmpty() ? server.url() + "page/activity" + a.get("id") + "?isapp=" : a.get("linkUrl"));
        act.put("sponsorSupport", s(a, "sponsorSupport").isEmpty() ? "null" : a.get("sponsorSupport"));
        act.put("applyEndTime", s(a, "recruitEndTime"));
        act.put("phone", s(o, "contactPhone"));
        act.put("contacts", s(o, "contactPeople"));
        act.put("applyNum", s(a, "peopleNum"));
        act.put("volApplyNum", s(a, "volunteersNum"));
        act.put("declare", s(a, "declare").isEmpty() ? "null" : a.get("declare"));
        act.put("volDeclare", s(a, "volDeclare").isEmpty() ? "null" : a.get("volDeclare"));
        act.put("fee", s(a, "fee"));
        List<Map<String, String>> properties = new ArrayList<>();
        for (String p : new String[] {"公益免费", "公益众筹", "公益拼团"}) {
            properties.add(Collections.singletonMap("name", p));
        }
        act.put("propertyList", properties);
        Map<String, String> mine = apply(a.get("id"), uid);
        boolean owner = uid.equals(s(o, "orgUid"));
        Map<String, Object> applied = new LinkedHashMap<>();
        applied.put("applyStatus", flag(owner || mine != null));
        applied.put("type", owner ? "发起者" : mine == null ? "" : mine.get("type"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("organization", org);
        d.put("activity", act);
        d.put("apply", applied);
        d.put("signIn", Collections.singletonMap("signInStatus", flag(!s(mine, "signIn").isEmpty())));
        d.put("signOut", Collections.singletonMap("signOutStatus", flag(!s(mine, "signOut").isEmpty())));
        List<Map<String, String>> ads = server.adverts("activity", s(o, "deptId"));
        if (!ads.isEmpty()) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("imgUrl", s(ads.get(0), "imgUrl"));
            ad.put("linkType", "link");
            ad.put("linkUrl", s(ads.get(0), "linkUrl"));
            ad.put("title", s(ads.get(0), "title"));
            ad.put("adNum", s(ads.get(0), "id"));
            d.put("adData", ad);
        }
        return one("获取成功", d);
    }

    /** 活动的报名者（v1），先报名的在前；没人报名时回成功码和空表（HDActivity 只在成功码时换下原来的参与者） */
    @V1
    public Reply ActivityApplyList(Q q) {
        List<Map<String, String>> list = store.where("applies", "activityId", q.s("activityId"));
        return list.isEmpty() ? ok("暂无数据", list) : page(q, list, p -> {
            Map<String, Object> v = withUser(p, p.get("uid"));
            Map<String, String> u = store.find("users", "uid", p.get("uid"));
            v.put("integral", s(u, "integral"));
            v.put("activityCount", String.valueOf(store.where("applies", "uid", p.get("uid")).size()));
            v.put("timeLength", "0");
            v.put("status", "1");
            v.put("lookStatus", "1");
            return v;
        });
    }

    /** 报名（v1）：type 为“普通参与者”或“志愿者”，名额满了、已报名、活动已结束时不收 */
    @V1
    public Reply ActivityApply(Q q) {
        Map<String, String> a = store.find("activities", "id", q.s("activityId"));
        String uid = q.uid();
        if (a == null || store.find("users", "uid", uid) == null) {
            return v1Fail(a == null ? "活动不存在" : "请先登录");
        }
        if (apply(a.get("id"), uid) != null) {
            return v1Fail("您已报名本次活动");
        }
        if (Store.now().compareTo(s(a, "activityEndTime")) > 0) {
            return v1Fail("活动已结束，不能报名");
        }
        boolean vol = "志愿者".equals(q.s("type"));
        if (!vol && !"普通参与者".equals(q.s("type"))) {
            return v1Fail("请选择参与活动的类型");
        }
        int taken = 0;
        for (Map<String, String> p : store.where("applies", "activityId", a.get("id"))) {
            if (q.s("type").equals(p.get("type"))) {
                taken++;
            }
        }
        if (taken >= Integer.parseInt(s(a, vol ? "volunteersNum" : "peopleNum").isEmpty() ? "0" : s(a, vol ? "volunteersNum" : "peopleNum"))) {
            return v1Fail((vol ? "志愿者" : "参与者") + "名额已满");
        }
        Map<String, String> p = new LinkedHashMap<>();
        p.put("activityId", a.get("id"));
        p.put("uid", uid);
        p.put("type", q.s("type"));
        p.put("signIn", "");
        p.put("signOut", "");
        p.put("addTime", Store.now());
        store.add("applies", p);
        a.put("joins", add(a.get("joins"), uid));
        return ok("报名成功", Collections.emptyList());
    }

    /** 取消报名（v1） */
    @V1
    public Reply ActivityApplyCancel(Q q) {
        Map<String, String> a = store.find("activities", "id", q.s("activityId"));
        Map<String, String> p = apply(q.s("activityId"), q.uid());
        if (a == null || p == null) {
            return v1Fail("您未报名本次活动");
        }
        if (!s(p, "signIn").isEmpty()) {
            return v1Fail("已签到，不能取消报名");
        }
        store.remove("applies", p);
        a.put("joins", drop(a.get("joins"), q.uid()));
        return ok("已取消报名", Collections.emptyList());
    }

    /** 签到（v1）：报了名、活动进行中、在活动地点附近 */
    @V1
    public Reply ActivitySignIn(Q q) {
        return sign(q, "signIn");
    }

    /** 签退（v1）：已签到之后 */
    @V1
    public Reply ActivitySignOut(Q q) {
        return sign(q, "signOut");
    }

    private Reply sign(Q q, String what) {
        boolean in = "signIn".equals(what);
        Map<String, String> a = store.find("activities", "id", q.s("activityId"));
        Map<String, String> p = apply(q.s("activityId"), q.uid());
        if (a == null || p == null) {
            return v1Fail("您未报名本次活动");
        }
        String now = Store.now();
        if (in && (now.compareTo(s(a, "activityStartTime")) < 0 || now.compareTo(s(a, "activityEndTime")) > 0)) {
            return v1Fail("不在活动时间内，不能签到");
        }
        if (!s(p, what).isEmpty()) {
            return v1Fail(in ? "您已签到" : "您已签退");
        }
        if (!in && s(p, "signIn").isEmpty()) {
            return v1Fail("请先签到");
        }
        if (!s(a, "lat").isEmpty()) {
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(q.s("latitude"));
                lng = Double.parseDouble(q.s("longitude"));
            } catch (NumberFormatException e) {
                return v1Fail("定位失败，请稍后再试");
            }
            if (metres(lat, lng, Double.parseDouble(a.get("lat")), Double.parseDouble(a.get("lng"))) > SIGN_RANGE) {
                return v1Fail("您不在活动地点附近，不能" + (in ? "签到" : "签退"));
            }
        }
        p.put(what, now);
        p.put(what + "Address", q.s("address"));
        return ok(in ? "签到成功" : "签退成功", Collections.emptyList());
    }

    /** 活动相册（由 api/v1/IPlusApp/ActivityPhotoAlbumList 请求，成功码 "200"） */
    @V1
    public Reply ActivityPhotoAlbumList(Q q) {
        return page(q, store.where("activityphotos", "activityId", q.s("id")), p -> p);
    }

    /** 活动评价，新的在前 */
    @V1
    public Reply ActivitySurveyList(Q q) {
        List<Map<String, String>> list = sortDesc(store.where("surveys", "activityId", q.s("id")), "addTime");
        return page(q, list, sv -> withUser(sv, sv.get("uid")));
    }

    /** 活动页广告的阅读数 */
    @Adv
    public Reply AdvReadNumAdd(Q q) {
        Map<String, String> ad = store.find("adverts", "id", q.s("adNum"));
        if (ad == null) {
            return v1Fail("广告不存在");
        }
        ad.put("readNum", String.valueOf(Integer.parseInt(s(ad, "readNum").isEmpty() ? "0" : ad.get("readNum")) + 1));
        Reply r = ok("已记录", Collections.emptyList());
        r.code = "200";
        return r;
    }

    // ---------------- 收藏（活动 1005、动态 1006） ----------------

    private String table(String modularId) {
        return "1005".equals(modularId) ? "activities" : "1006".equals(modularId) ? "briefings" : null;
    }

    /** 收藏开关：加上 "1"，去掉 "2" */
    public Reply CollectionManagementAddApi(Q q) {
        String table = table(q.s("modularId"));
        Map<String, String> item = table == null ? null : store.find(table, "id", q.s("pId"));
        if (item == null || store.find("users", "uid", q.uid()) == null) {
            return fail(item == null ? "收藏的内容不存在" : "请先登录");
        }
        if (in(item.get("collections"), q.uid())) {
            item.put("collections", drop(item.get("collections"), q.uid()));
            return code("2", "已取消收藏");
        }
        item.put("collections", add(item.get("collections"), q.uid()));
        return code("1", "收藏成功");
    }

    /** 我的收藏：收藏过的活动和动态 */
    public Reply GetCollectionManagementListApi(Q q) {
        String uid = q.uid();
        List<Map<String, String>> list = new ArrayList<>();
        for (String table : new String[] {"activities", "briefings"}) {
            for (Map<String, String> r : store.rows(table)) {
                if (in(r.get("collections"), uid)) {
                    list.add(r);
                }
            }
        }
        return page(q, list, r -> {
            boolean act = r.containsKey("activityStartTime");
            Map<String, Object> v = act ? server.activity(r, uid) : server.briefing(r, uid);
            v.put("pId", r.get("id"));
            v.put("modilarId", act ? "1005" : "1006");
            v.put("modular", act ? "活动" : "动态");
            v.put("endType", flag("2".equals(v.get("progress"))));
            v.put("commentCount", s(r, "commentCount").isEmpty() ? "0" : r.get("commentCount"));
            return v;
        });
    }

    // ---------------- 我的（YLQListActivity） ----------------

    /** 我加入的组织 */
    public Reply GetUserOrganizationList(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> o : store.rows("organizations")) {
            if ("1".equals(o.get("status")) && in(o.get("members"), q.uid())) {
                list.add(o);
            }
        }
        return page(q, list, o -> server.org(o, q.uid()));
    }

    /** 成员名片上这位成员（uid）加入的组织，同“我的团体” */
    public Reply GetMyOrganizationListApi(Q q) {
        return GetUserOrganizationList(q);
    }

    /** 我参加的活动（报了名的，或我的组织发起的），开始晚的在前 */
    public Reply GetUserActivityListApi(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> a : store.rows("activities")) {
            Map<String, String> o = store.find("organizations", "id", a.get("orgId"));
            if ("1".equals(a.get("status")) && (in(a.get("joins"), q.uid()) || q.uid().equals(s(o, "orgUid")))) {
                list.add(a);
            }
        }
        return page(q, sortDesc(list, "activityStartTime"), a -> server.activity(a, q.uid()));
    }

    /** 我的积分记录，按社区名或项目名搜索 */
    public Reply GetUserIntegralList(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> g : store.where("integrals", "uid", q.uid())) {
            if (s(g, "project").contains(q.s("keyword")) || server.deptName(g.get("deptId")).contains(q.s("keyword"))) {
                list.add(g);
            }
        }
        return page(q, sortDesc(list, "addTime"), g -> {
            Map<String, Object> v = view(g);
            v.put("deptName", server.deptName(g.get("deptId")));
            v.put("identity", s(store.find("users", "uid", g.get("uid")), "identity"));
            return v;
        });
    }

    /** 社区的社工 */
    public Reply GetSocialWorkerList(Q q) {
        return page(q, server.inDept("socialworkers", q.s("deptId")), w -> {
            Map<String, Object> v = view(w, "password");
            v.put("deptName", server.deptName(w.get("deptId")));
            return v;
        });
    }

    /** 给社工留言：内容不能为空，图片地址以 # 连起来 */
    public Reply SocialWorkerLeaveMsgAdd(Q q) {
        Map<String, String> w = store.find("socialworkers", "id", q.s("SWId"));
        if (w == null || store.find("users", "uid", q.uid()) == null) {
            return fail(w == null ? "社工不存在" : "请先登录");
        }
        if (q.s("content").trim().isEmpty()) {
            return fail("请输入留言内容");
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("uid", q.uid());
        m.put("sWId", w.get("id"));
        m.put("content", q.s("content"));
        m.put("imgUrl", q.s("imgUrl"));
        m.put("status", "0");
        m.put("auditMsg", "");
        m.put("auditTime", "");
        m.put("addTime", Store.now());
        store.add("swmessages", m);
        return ok("留言成功，社工会尽快回复您", Collections.emptyList());
    }

    /** 我给社工的留言，新的在前 */
    public Reply GetSocialWorkerLeaveMsgList(Q q) {
        return page(q, sortDesc(store.where("swmessages", "uid", q.uid()), "addTime"), m -> {
            Map<String, Object> v = view(m);
            Map<String, String> u = store.find("users", "uid", m.get("uid"));
            Map<String, String> w = store.find("socialworkers", "id", m.get("sWId"));
            v.put("userName", s(u, "userName"));
            v.put("userHeadImg", s(u, "headImg"));
            v.put("identity", s(u, "identity"));
            v.put("sWName", s(w, "username"));
            v.put("sWHeadImg", s(w, "headImg"));
            v.put("type", "留言");
            return v;
        });
    }

    // ---------------- 办事指南 ----------------

    public Reply GetWorkGuideTypeApi(Q q) {
        return page(q, server.inDept("workguidetypes", q.s("deptId")), t -> t);
    }

    /** 办事指南，按关键字和类别 */
    public Reply GetWorkGuideListeApi(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> g : server.inDept("workguides", q.s("deptId"))) {
            if (s(g, "title").contains(q.s("keyword")) && (q.s("typeId").isEmpty() || q.s("typeId").equals(g.get("typeId")))) {
                list.add(g);
            }
        }
        return page(q, list, g -> {
            Map<String, Object> v = view(g);
            Map<String, String> t = store.find("workguidetypes", "id", g.get("typeId"));
            v.put("type", s(t, "type"));
            v.put("deptName", server.deptName(q.s("deptId")));
            return v;
        });
    }

    // ---------------- 评论（comments 表：modularId 1005 活动、1006 动态、1018 动态圈） ----------------

    /** 一条内容下的评论，新的在前 */
    public Reply GetCommentManagementListApi(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> c : store.where("comments", "pId", q.s("pId"))) {
            if (q.s("modularId").equals(c.get("modularId")) && !"0".equals(c.get("status"))) {
                list.add(c);
            }
        }
        return page(q, sortDesc(list, "addTime"), c -> withUser(c, c.get("uid")));
    }

    /** 评论的内容的标题与图片 */
    private Map<String, String> commented(Map<String, String> c) {
        String t = table(c.get("modularId"));
        return t != null ? store.find(t, "id", c.get("pId")) : "1018".equals(c.get("modularId")) ? store.find("posts", "id", c.get("pId")) : null;
    }

    /** 我的评论，新的在前 */
    public Reply GetUserCommentList(Q q) {
        return page(q, sortDesc(store.where("comments", "uid", q.uid()), "addTime"), c -> {
            Map<String, Object> v = withUser(c, c.get("uid"));
            Map<String, String> item = commented(c);
            v.put("title", item == null ? "" : s(item, "title").isEmpty() ? s(item, "content") : s(item, "title"));
            v.put("imgUrl", s(item, "imgUrl"));
            return v;
        });
    }

    /** 别人对我的动态圈动态的评论和回复我的评论（不算我自己的），新的在前 */
    private List<Map<String, String>> notices(String uid) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> c : store.where("comments", "modularId", "1018")) {
            Map<String, String> post = store.find("posts", "id", c.get("pId"));
            if (!uid.equals(c.get("uid")) && (uid.equals(s(post, "uid")) || uid.equals(c.get("beReplyUid")))) {
                list.add(c);
            }
        }
        return sortDesc(list, "addTime");
    }

    /** 动态圈消息列表；列出后都算已读 */
    public Reply CheckFriendsCircleNewMsgListApi(Q q) {
        List<Map<String, String>> list = notices(q.uid());
        Reply r = page(q, list, c -> {
            Map<String, Object> v = withUser(c, c.get("uid"));
            Map<String, String> post = store.find("posts", "id", c.get("pId"));
            v.put("type", "comment");
            v.put("pContent", s(post, "content"));
            v.put("beReplyUserName", s(store.find("users", "uid", c.get("beReplyUid")), "userName"));
            v.putIfAbsent("lookStatus", "0");
            return v;
        });
        for (Map<String, String> c : list) {
            c.put("lookStatus", "1");
        }
        return r;
    }

    /** 动态圈未读消息数：有时 "1"，total 为条数；没有时 "2" */
    public Reply CheckFriendsCircleNewMsgCountApi(Q q) {
        int n = 0;
        for (Map<String, String> c : notices(q.uid())) {
            if (!"1".equals(c.get("lookStatus"))) {
                n++;
            }
        }
        Reply r = n > 0 ? ok("有新消息", Collections.emptyList()) : code("2", "暂无新消息");
        r.total = n;
        return r;
    }

    // ---------------- 组织公示、议事、提议 ----------------

    /** 组织的公示，新的在前 */
    public Reply GetOrganizationPublicityListsApi(Q q) {
        Map<String, String> o = store.find("organizations", "id", q.s("orgId"));
        return page(q, sortDesc(store.where("publicity", "orgId", q.s("orgId")), "addTime"), p -> {
            Map<String, Object> v = view(p);
            boolean owner = q.uid().equals(s(o, "orgUid"));
            v.put("orgName", s(o, "orgName"));
            v.put("logo", s(o, "logo"));
            v.put("canEdit", flag(owner));
            v.put("canDelete", flag(owner));
            v.putIfAbsent("linkUrl", "");
            return v;
        });
    }

    /** 组织已发布的议事，新的在前；endType 0 未开始、1 进行中、2 已结束 */
    public Reply GetOrganizationDiscussList(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> d : store.where("discussions", "orgId", q.s("orgId"))) {
            if ("1".equals(d.get("isPublish"))) {
                list.add(d);
            }
        }
        String now = Store.now();
        return page(q, sortDesc(list, "addTime"), d -> {
            Map<String, Object> v = view(d);
            v.put("endType", now.compareTo(s(d, "startTime")) < 0 ? "0" : now.compareTo(s(d, "endTime")) > 0 ? "2" : "1");
            v.put("deptId", s(store.find("organizations", "id", d.get("orgId")), "deptId"));
            v.put("linkUrl", server.url() + "page/discuss" + d.get("id"));
            return v;
        });
    }

    /** 我在某组织的提议（应用以 GetUserProposePublishList 请求），新的在前 */
    public Reply GetUserProposePublishList(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : store.where("proposals", "uid", q.uid())) {
            if (q.s("orgId").isEmpty() || q.s("orgId").equals(p.get("orgId"))) {
                list.add(p);
            }
        }
        return page(q, sortDesc(list, "addTime"), p -> {
            Map<String, Object> v = withUser(p, p.get("uid"));
            v.putIfAbsent("intro", s(p, "content").replaceAll("<[^>]*>", ""));
            v.putIfAbsent("auditStatus", s(p, "status"));
            v.putIfAbsent("auditMsg", "");
            v.putIfAbsent("isPublish", "0");
            return v;
        });
    }

    public Reply PostDeletePropose(Q q) {
        Map<String, String> p = store.find("proposals", "id", q.s("id"));
        if (p == null) {
            return fail("提议不存在");
        }
        store.remove("proposals", p);
        return ok("删除成功", Collections.emptyList());
    }

    /** 审核提议：status 1 采纳、2 驳回（驳回要写理由） */
    public Reply PostProposeAudit(Q q) {
        Map<String, String> p = store.find("proposals", "id", q.s("id"));
        if (p == null) {
            return fail("提议不存在");
        }
        if (!"1".equals(q.s("status")) && !"2".equals(q.s("status"))) {
            return fail("请选择审核结果");
        }
        if ("2".equals(q.s("status")) && q.s("auditMsg").trim().isEmpty()) {
            return fail("请填写驳回理由");
        }
        p.put("status", q.s("status"));
        p.put("auditStatus", q.s("status"));
        p.put("auditMsg", q.s("auditMsg"));
        return ok("审核成功", Collections.emptyList());
    }

    // ---------------- 办事预约（appointments 表，h17 的 PostWorkAppointApi 记入） ----------------

    /** 取消自己的预约：status 2 已取消（3 为时间已过） */
    public Reply UserCancelAppointApi(Q q) {
        Map<String, String> a = store.find("appointments", "id", q.s("id"));
        if (a == null || !q.uid().equals(a.get("uid"))) {
            return fail("预约不存在");
        }
        if (!"1".equals(a.get("status"))) {
            return fail("2".equals(a.get("status")) ? "该预约已取消" : "预约时间已过，不能取消");
        }
        a.put("status", "2");
        return ok("已取消预约", Collections.emptyList());
    }
}
