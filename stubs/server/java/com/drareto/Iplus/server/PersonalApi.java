package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 替代后台里个人中心（资料、我的列表、设置、关于、推送设置、消息、积分排行）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 */
public class PersonalApi {

    private final IplusServer server;
    private final Store store;

    PersonalApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
    }

    // ---------------- 个人资料 ----------------

    /** 修改昵称、出生日期（age，yyyyMMdd）、性别；带 headerImg（上传后的地址）时换头像 */
    public Reply IPlusUserEditUserInfo(Q q) {
        Map<String, String> u = store.find("users", "uid", q.s("uid"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (q.s("userName").isEmpty()) {
            return fail("请输入您的名字");
        }
        u.put("userName", q.s("userName"));
        u.put("age", q.s("age"));
        if (!q.s("sex").isEmpty()) {
            u.put("sex", q.s("sex"));
        }
        if (!q.s("headerImg").isEmpty()) {
            u.put("headImg", q.s("headerImg"));
        }
        return ok("个人信息修改成功", Collections.emptyList());
    }

    // ---------------- 我的券包、组织议事、已结束活动 ----------------

    /** 券的状态：未使用但已过期的算作 "2" */
    private static String ticketStatus(Map<String, String> t) {
        return "0".equals(t.get("status")) && s(t, "expirationTime").compareTo(Store.now()) < 0 ? "2" : s(t, "status");
    }

    /** 我的券包：status "0" 未使用、"1" 已使用、"2" 已过期 */
    public Reply GetIPlusUsersTicketListApi(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> t : store.where("tickets", "uid", q.uid())) {
            if (q.s("status").equals(ticketStatus(t))) {
                list.add(t);
            }
        }
        return page(q, sortDesc(list, "addTime"), t -> {
            Map<String, Object> v = view(t);
            v.put("status", ticketStatus(t));
            v.put("deptName", server.deptName(t.get("deptId")));
            return v;
        });
    }

    /** 提议带上提议人 */
    private Map<String, Object> propose(Map<String, String> p) {
        Map<String, String> u = store.find("users", "uid", p.get("uid"));
        Map<String, Object> v = view(p);
        v.put("userName", s(u, "userName"));
        v.put("headImg", s(u, "headImg"));
        v.put("intro", s(p, "content").replaceAll("<[^>]*>", ""));
        v.put("auditStatus", s(p, "status"));
        v.putIfAbsent("auditMsg", "");
        v.putIfAbsent("isPublish", "0");
        return v;
    }

    /** 组织收到的提议，或其中某人（uid 不空时）的，新的在前 */
    private List<Map<String, String>> proposals(String orgId, String uid) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : store.where("proposals", "orgId", orgId)) {
            if (uid.isEmpty() || uid.equals(p.get("uid"))) {
                list.add(p);
            }
        }
        return sortDesc(list, "addTime");
    }

    /** 组织成员的提议（待组织审核） */
    public Reply GetUserPublishProposeAuditList(Q q) {
        return page(q, proposals(q.s("orgId"), ""), this::propose);
    }

    /** 组织里某人（uid，组织者）的提议 */
    public Reply GetOrgProposePublishList(Q q) {
        return page(q, proposals(q.s("orgId"), q.uid()), this::propose);
    }

    /** 组织发布的议事：endType "0" 进行中、"1" 已结束 */
    public Reply GetOrganizationDiscussPublishList(Q q) {
        String deptId = s(store.find("organizations", "id", q.s("orgId")), "deptId");
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> d : store.where("discussions", "orgId", q.s("orgId"))) {
            if ("1".equals(d.get("isPublish"))) {
                list.add(d);
            }
        }
        return page(q, sortDesc(list, "addTime"), d -> {
            Map<String, Object> v = view(d);
            v.put("endType", flag(s(d, "endTime").compareTo(Store.now()) < 0));
            v.put("deptId", deptId);
            v.putIfAbsent("linkUrl", "");
            return v;
        });
    }

    /** 删除组织发布的议事 */
    public Reply DeleteDiscussById(Q q) {
        Map<String, String> d = store.find("discussions", "id", q.s("id"));
        if (d == null || !"1".equals(d.get("isPublish"))) {
            return fail("议事不存在或已删除");
        }
        store.remove("discussions", d);
        return ok("删除成功", Collections.emptyList());
    }

    /** 组织者删除本组织的公示 */
    public Reply OrganizationPublicityDeleteApi(Q q) {
        Map<String, String> p = store.find("publicity", "id", q.s("id"));
        if (p == null) {
            return fail("公示不存在或已删除");
        }
        if (!q.uid().equals(s(store.find("organizations", "id", p.get("orgId")), "orgUid"))) {
            return fail("只有组织管理者可以删除公示");
        }
        store.remove("publicity", p);
        return ok("删除成功", Collections.emptyList());
    }

    /** 组织已结束的活动（带是否已写简报） */
    public Reply GetOrganizationActivityEndListApi(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> a : store.where("activities", "orgId", q.s("orgId"))) {
            if ("1".equals(a.get("status")) && s(a, "activityEndTime").compareTo(Store.now()) < 0) {
                list.add(a);
            }
        }
        return page(q, sortDesc(list, "activityEndTime"), a -> server.activity(a, q.uid()));
    }

    // ---------------- 推送设置 ----------------

    private static final String[] TOPICS = {"account", "service", "message", "interact"};

    /** 四类推送的开关，没设置过的用户全开 */
    public Reply GetJPushUsersSetting(Q q) {
        if (store.find("users", "uid", q.uid()) == null) {
            return fail("用户不存在");
        }
        Map<String, String> p = store.find("pushsettings", "uid", q.uid());
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("uid", q.uid());
        for (String t : TOPICS) {
            v.put(t, p == null || s(p, t).isEmpty() ? "1" : p.get(t));
        }
        return one("获取成功", v);
    }

    public Reply PostJPushUsersSetting(Q q) {
        if (store.find("users", "uid", q.uid()) == null) {
            return fail("用户不存在");
        }
        Map<String, String> p = store.find("pushsettings", "uid", q.uid());
        if (p == null) {
            p = new LinkedHashMap<>();
            p.put("uid", q.uid());
            store.add("pushsettings", p);
        }
        for (String t : TOPICS) {
            p.put(t, "1".equals(q.s(t)) ? "1" : "0");
        }
        return ok("设置成功", Collections.emptyList());
    }

    // ---------------- 消息 ----------------

    /** 用户的推送消息（消息表里 kind 为 notice 的；没有 modularId 的属于分类 1） */
    private List<Map<String, String>> notices(String uid, String modularId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : store.where("messages", "uid", uid)) {
            if ("notice".equals(m.get("kind")) && modularId.equals(s(m, "modularId").isEmpty() ? "1" : m.get("modularId"))) {
                list.add(m);
            }
        }
        return sortDesc(list, "addTime");
    }

    /** 消息分类，带最新一条和未读数 */
    public Reply GetJPushCategoryList(Q q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> c : store.where("pushcategories", "status", "1")) {
            List<Map<String, String>> ms = notices(q.uid(), c.get("id"));
            int unread = 0;
            for (Map<String, String> m : ms) {
                unread += "0".equals(m.get("lookStatus")) ? 1 : 0;
            }
            Map<String, Object> v = view(c);
            v.put("message", ms.isEmpty() ? "暂无消息" : s(ms.get(0), "title"));
            v.put("addTime", ms.isEmpty() ? "" : s(ms.get(0), "addTime"));
            v.put("count", String.valueOf(unread));
            list.add(v);
        }
        return list.isEmpty() ? fail("暂无消息分类") : ok("获取成功", list);
    }

    /** 一个分类的消息；回答里是取之前的已读状态，取过的这一页记为已读 */
    public Reply GetJPushMessageList(Q q) {
        return page(q, notices(q.uid(), q.s("modularId")), m -> {
            Map<String, Object> v = view(m, "uid", "kind");
            v.put("modularId", s(m, "modularId").isEmpty() ? "1" : m.get("modularId"));
            for (String k : new String[]{"subId", "newsId", "icon", "imgUrl", "linkUrl"}) {
                v.putIfAbsent(k, "");
            }
            v.put("status", "1");
            v.put("isOpen", s(m, "isOpen").isEmpty() ? "0" : m.get("isOpen"));
            m.put("lookStatus", "1");
            return v;
        });
    }

    // ---------------- 积分排行 ----------------

    /** 部门和它的各级上级（自己在前） */
    private List<Map<String, String>> superiors(String deptId) {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> d = store.find("depts", "id", deptId);
        while (d != null && !list.contains(d)) {
            list.add(d);
            d = store.find("depts", "id", d.get("pId"));
        }
        return list;
    }

    /** 上级部门（含本社区），供排行切换 */
    public Reply GetDeptIdSuperiorList(Q q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> d : superiors(q.s("deptId"))) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", d.get("id"));
            v.put("name", d.get("name"));
            list.add(v);
        }
        return list.isEmpty() ? fail("没有上级部门") : ok("获取成功", list);
    }

    /** 部门（含下属社区）里用户的积分排行；total 为请求者在其中的名次（不在其中为 0） */
    public Reply GetUserIntegralRank(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> u : store.rows("users")) {
            for (Map<String, String> d : superiors(s(u, "deptId"))) {
                if (d.get("id").equals(q.s("deptId"))) {
                    list.add(u);
                    break;
                }
            }
        }
        list.sort((a, b) -> Integer.compare(Integer.parseInt(s(b, "integral")), Integer.parseInt(s(a, "integral"))));
        Reply r = page(q, list, u -> {
            Map<String, Object> v = new LinkedHashMap<>();
            for (String k : new String[]{"id", "uid", "headImg", "userName", "integral", "identity"}) {
                v.put(k, s(u, k));
            }
            v.put("deptName", server.deptName(u.get("deptId")));
            v.put("rank", String.valueOf(list.indexOf(u) + 1));
            return v;
        });
        if (!"0".equals(r.code)) {
            r.total = list.indexOf(store.find("users", "uid", q.uid())) + 1;
        }
        return r;
    }
}
