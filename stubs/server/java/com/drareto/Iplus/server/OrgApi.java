package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * 替代后台里组织（组织列表、组织主页、相册、成员管理、组织管理）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 * 组织的成员是 organizations 表的 members（逗号分隔的 uid，创始人为 orgUid）；入团申请在 orgjoins 表（status 0 待审核、1 通过、2 未通过），
 * 相册照片在 orgphotos 表，特长、领域、分类在 orgspecialties、orgterritories、orgcategories 表（deptId 为 0 的属于所有社区）。
 */
public class OrgApi {

    private final IplusServer server;
    private final Store store;

    OrgApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
    }

    // ---------------- 组织列表（益邻圈） ----------------

    /** 社区里已通过审核、符合条件的组织 */
    private Reply orgs(Q q, Function<Map<String, String>, Boolean> test) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> o : store.where("organizations", "deptId", q.s("deptId"))) {
            if ("1".equals(o.get("status")) && test.apply(o)) {
                list.add(o);
            }
        }
        return page(q, list, o -> server.org(o, q.uid()));
    }

    /** 按团体名称、领域或类别搜索 */
    public Reply CheckOrganizationApi(Q q) {
        String k = q.s("keyword");
        return orgs(q, o -> s(o, "orgName").contains(k) || s(o, "orgTerritory").contains(k) || s(o, "orgType").contains(k));
    }

    /**
     * 按分类（number：大类为组织的 typeId；小类为大类里名称或简介提到小类名的组织；"0" 为全部）和领域（territoryId）筛选
     */
    public Reply CheckOrganizationOfNumber(Q q) {
        Map<String, String> c = store.find("orgcategories", "number", q.s("number"));
        Map<String, String> t = store.find("orgterritories", "id", q.s("territoryId"));
        return orgs(q, o -> (c == null || "0".equals(c.get("number"))
                || (s(c, "parent").isEmpty() ? c.get("number").equals(o.get("typeId"))
                : c.get("parent").equals(o.get("typeId")) && (s(o, "orgName") + s(o, "introduce")).contains(c.get("name"))))
                && (t == null || t.get("type").equals(o.get("orgTerritory"))));
    }

    /** 组织领域 */
    public Reply GetOrganizationTerritoryListApi(Q q) {
        return all(q, "orgterritories");
    }

    /** 组织分类：大类各带其小类（subList），有小类的 canUnfold 为 "1" */
    public Reply GetOrganizationCategoryList(Q q) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> c : ofDept("orgcategories", q.s("deptId"))) {
            if (s(c, "parent").isEmpty()) {
                List<Object> sub = new ArrayList<>();
                for (Map<String, String> d : ofDept("orgcategories", q.s("deptId"))) {
                    if (c.get("number").equals(d.get("parent"))) {
                        sub.add(category(d, Collections.emptyList()));
                    }
                }
                list.add(category(c, sub));
            }
        }
        return list.isEmpty() ? fail("暂无分类") : ok("获取成功", list);
    }

    private static Map<String, Object> category(Map<String, String> c, List<Object> sub) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("number", c.get("number"));
        v.put("name", c.get("name"));
        v.put("canUnfold", flag(!sub.isEmpty()));
        v.put("subList", sub);
        return v;
    }

    /** 该社区（或 deptId 为 "0" 即所有社区）的记录 */
    private List<Map<String, String>> ofDept(String table, String deptId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : store.rows(table)) {
            if (deptId.equals(r.get("deptId")) || "0".equals(r.get("deptId"))) {
                list.add(r);
            }
        }
        return list;
    }

    private Reply all(Q q, String table) {
        List<Map<String, String>> list = ofDept(table, q.s("deptId"));
        return list.isEmpty() ? fail("暂无数据") : ok("获取成功", list);
    }

    // ---------------- 组织主页 ----------------

    /** 组织信息：每看一次点击数加一；isAllowJoin "0" 为可申请加入（没有这一列的组织可申请） */
    public Reply GetOrganizationInfoApi(Q q) {
        Map<String, String> o = store.find("organizations", "id", q.s("id"));
        if (o == null || !"1".equals(o.get("status"))) {
            return code("404", "该团体不存在或已解散");
        }
        o.put("clickNum", String.valueOf(Integer.parseInt(s(o, "clickNum")) + 1));
        Map<String, Object> v = server.org(o, q.uid());
        v.put("isAllowJoin", s(o, "isAllowJoin").isEmpty() ? "0" : o.get("isAllowJoin"));
        return one("获取成功", v);
    }

    /** 申请加入：记一条待审核的申请，由组织管理员在成员管理里审核 */
    public Reply OrganizationMembersAdd(Q q) {
        Map<String, String> o = store.find("organizations", "id", q.s("orgId"));
        String uid = q.uid();
        if (o == null || !"1".equals(o.get("status"))) {
            return fail("该团体不存在或已解散");
        }
        if (in(o.get("members"), uid) || uid.equals(o.get("orgUid"))) {
            return fail("您已是该团体成员");
        }
        if (!s(o, "isAllowJoin").isEmpty() && !"0".equals(o.get("isAllowJoin"))) {
            return fail("该团体暂不接受新成员");
        }
        if (q.s("content").trim().isEmpty()) {
            return fail("请输入申请理由");
        }
        for (Map<String, String> j : store.where("orgjoins", "orgId", o.get("id"))) {
            if (uid.equals(j.get("uid")) && "0".equals(j.get("status"))) {
                return fail("您的申请正在审核中，请耐心等待");
            }
        }
        Map<String, String> j = new LinkedHashMap<>();
        j.put("orgId", o.get("id"));
        j.put("uid", uid);
        j.put("content", q.s("content"));
        j.put("specialty", q.s("specialty"));
        j.put("status", "0");
        j.put("auditMsg", "");
        j.put("addTime", Store.now());
        store.add("orgjoins", j);
        return ok("申请已提交，请等待" + o.get("orgName") + "审核", Collections.emptyList());
    }

    /** 退出组织（成员管理里移出成员也用它）；创始人退出即解散组织 */
    public Reply OrganizationMembersCancel(Q q) {
        Map<String, String> o = store.find("organizations", "id", q.s("orgId"));
        String uid = q.uid();
        if (o == null || !"1".equals(o.get("status"))) {
            return fail("该团体不存在或已解散");
        }
        if (uid.equals(o.get("orgUid"))) {
            o.put("status", "3");
            return ok(o.get("orgName") + "已解散", Collections.emptyList());
        }
        if (!in(o.get("members"), uid)) {
            return fail("该用户不是团体成员");
        }
        o.put("members", drop(o.get("members"), uid));
        return ok(s(store.find("users", "uid", uid), "userName") + "已退出" + o.get("orgName"), Collections.emptyList());
    }

    /** 入团可选的特长 */
    public Reply GetOrganizationSpecialtyListApi(Q q) {
        return all(q, "orgspecialties");
    }

    // ---------------- 成员与入团申请 ----------------

    /** 成员管理：status "0" 为待审核的申请（id 为申请的 id），其他为成员（创始人在前） */
    public Reply GetOrganizationMembersListApi(Q q) {
        Map<String, String> o = store.find("organizations", "id", q.s("orgId"));
        if (o == null) {
            return fail("该团体不存在");
        }
        if (!"0".equals(q.s("status"))) {
            return GetOrganizationMembersList(q);
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> j : store.where("orgjoins", "orgId", o.get("id"))) {
            if ("0".equals(j.get("status"))) {
                list.add(j);
            }
        }
        return page(q, sortDesc(list, "addTime"), j -> {
            Map<String, Object> v = member(o, j.get("uid"));
            v.put("id", j.get("id"));
            v.put("type", "申请人");
            v.put("status", "0");
            v.put("content", j.get("content"));
            v.put("specialty", s(j, "specialty").isEmpty() ? "null" : j.get("specialty"));
            v.put("addTime", j.get("addTime"));
            return v;
        });
    }

    /** 组织成员，创始人在前 */
    public Reply GetOrganizationMembersList(Q q) {
        Map<String, String> o = store.find("organizations", "id", q.s("orgId"));
        if (o == null) {
            return fail("该团体不存在");
        }
        List<Map<String, String>> list = new ArrayList<>();
        List<String> uids = new ArrayList<>();
        uids.add(o.get("orgUid"));
        for (String m : s(o, "members").split(",")) {
            if (!m.isEmpty() && !uids.contains(m)) {
                uids.add(m);
            }
        }
        for (String uid : uids) {
            Map<String, String> u = store.find("users", "uid", uid);
            if (u != null) {
                list.add(u);
            }
        }
        return page(q, list, u -> member(o, u.get("uid")));
    }

    /** 一个用户作为组织成员的样子：活动次数与时长由他报名的活动算出，特长取他最近一次通过的申请 */
    private Map<String, Object> member(Map<String, String> o, String uid) {
        Map<String, String> u = store.find("users", "uid", uid);
        int activities = 0;
        int hours = 0;
        for (Map<String, String> a : store.rows("activities")) {
            if (in(a.get("joins"), uid)) {
                activities++;
                hours += Integer.parseInt(s(a, "timeLength").isEmpty() ? "0" : a.get("timeLength"));
            }
        }
        String specialty = "null";
        for (Map<String, String> j : store.where("orgjoins", "orgId", o.get("id"))) {
            if (uid.equals(j.get("uid")) && "1".equals(j.get("status")) && !s(j, "specialty").isEmpty()) {
                specialty = j.get("specialty");
            }
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", s(u, "id"));
        v.put("orgId", o.get("id"));
        v.put("orgName", o.get("orgName"));
        v.put("uid", uid);
        v.put("userName", s(u, "userName"));
        v.put("username", s(u, "userName"));
        v.put("phone", s(u, "phone"));
        v.put("headImg", s(u, "headImg"));
        v.put("sex", s(u, "sex"));
        v.put("age", s(u, "age"));
        v.put("activityCount", String.valueOf(activities));
        v.put("type", uid.equals(o.get("orgUid")) ? "创始人" : "成员");
        v.put("status", "1");
        v.put("timeLength", String.valueOf(hours));
        v.put("specialty", specialty);
        v.put("integral", s(u, "integral"));
        v.put("identity", s(u, "identity").isEmpty() ? "[]" : u.get("identity"));
        return v;
    }

    /** 审核入团申请：status "1" 同意（成为成员），"2" 不同意（带 auditMsg） */
    public Reply OrganizationMembersAuditApi(Q q) {
        Map<String, String> j = store.find("orgjoins", "id", q.s("id"));
        if (j == null || !"0".equals(j.get("status"))) {
            return fail("该申请不存在或已审核");
        }
        if (!"1".equals(q.s("status")) && !"2".equals(q.s("status"))) {
            return fail("审核状态不正确");
        }
        if ("2".equals(q.s("status")) && q.s("auditMsg").trim().isEmpty()) {
            return fail("请输入审核不通过原因");
        }
        j.put("status", q.s("status"));
        j.put("auditMsg", q.s("auditMsg"));
        if ("2".equals(q.s("status"))) {
            return ok("已拒绝该申请", Collections.emptyList());
        }
        Map<String, String> o = store.find("organizations", "id", j.get("orgId"));
        if (!in(o.get("members"), j.get("uid"))) {
            o.put("members", add(o.get("members"), j.get("uid")));
        }
        return ok("已同意加入", Collections.emptyList());
    }

    // ---------------- 相册 ----------------

    /** 组织相册，新的在前 */
    public Reply GetOrgPhotoAlbumList(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : store.where("orgphotos", "orgId", q.s("orgId"))) {
            if ("1".equals(p.get("status"))) {
                list.add(p);
            }
        }
        return page(q, sortDesc(list, "addTime"), p -> p);
    }

    /** 组织的照片，且请求者是组织管理员或上传者；否则为 null */
    private Map<String, String> ownPhoto(Q q) {
        Map<String, String> p = store.find("orgphotos", "id", q.s("id"));
        Map<String, String> o = store.find("organizations", "id", q.s("orgId"));
        if (p == null || o == null || !o.get("id").equals(p.get("orgId"))
                || !(q.uid().equals(o.get("orgUid")) || q.uid().equals(p.get("uid")))) {
            return null;
        }
        return p;
    }

    /** 给照片写说明 */
    public Reply PostPhotoContent(Q q) {
        Map<String, String> p = ownPhoto(q);
        if (p == null) {
            return fail("照片不存在或没有权限");
        }
        if (q.s("content").trim().isEmpty()) {
            return fail("请输入内容");
        }
        p.put("content", q.s("content"));
        return ok("保存成功", Collections.emptyList());
    }

    public Reply OrgPhotoAlbumDelete(Q q) {
        Map<String, String> p = ownPhoto(q);
        if (p == null) {
            return fail("照片不存在或没有权限");
        }
        store.remove("orgphotos", p);
        return ok("删除成功", Collections.emptyList());
    }

    // ---------------- 组织管理 ----------------

    /** 用户管理的（已通过审核的）组织：有才可发起活动 */
    public Reply CheckOrgAdminPermissionsApi(Q q) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> o : store.where("organizations", "orgUid", q.uid())) {
            if ("1".equals(o.get("status"))) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("id", o.get("id"));
                v.put("orgId", o.get("id"));
                v.put("orgName", o.get("orgName"));
                list.add(v);
            }
        }
        return list.isEmpty() ? fail("您还不是团体管理员，请先创建团体") : ok("获取成功", list);
    }

    /** 组织管理里的活动：该组织的全部活动（含待审核、被驳回的），新的在前 */
    public Reply GetActivityList(Q q) {
        List<Map<String, String>> list = store.where("activities", "orgId", q.s("orgId"));
        return page(q, sortDesc(list, "addTime"), a -> server.activity(a, q.uid()));
    }

    /** 删除活动：只有活动所属组织的管理员可以 */
    public Reply OrganizationActivityDeleteApi(Q q) {
        Map<String, String> a = store.find("activities", "id", q.s("id"));
        Map<String, String> o = a == null ? null : store.find("organizations", "id", a.get("orgId"));
        if (a == null) {
            return fail("活动不存在");
        }
        if (o == null || !q.uid().equals(o.get("orgUid"))) {
            return fail("只有团体管理员可以删除活动");
        }
        store.remove("activities", a);
        return ok("删除成功", Collections.emptyList());
    }
}
