package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 替代后台里社区服务（意见反馈、随手拍、地址、切换社区、网格员、社区动态、服务菜单、办事预约）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 */
public class CommunityApi {

    private final IplusServer server;
    private final Store store;

    CommunityApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
        // 数据文件里的预约日期写作 {+2d}（展开为“日期 00:00”），预约日期只是日期
        for (Map<String, String> a : store.rows("appointments")) {
            a.put("useDate", s(a, "useDate").split(" ")[0]);
        }
    }

    // ---------------- 意见反馈 ----------------

    /** 反馈分类：pId 为空时为一级分类，否则为其下一级（二级，或三级标签） */
    public Reply GetIPlusUserFeedbackCategory(Q q) {
        List<Map<String, String>> list = store.where("feedbackcategories", "pId", q.s("pId"));
        return list.isEmpty() ? fail("暂无分类") : ok("获取成功", list);
    }

    public Reply IPlusUserFeedbackAdd(Q q) {
        if (store.find("feedbackcategories", "id", q.s("parentLevel")) == null
                || store.find("feedbackcategories", "id", q.s("sublevel")) == null) {
            return fail("请选择反馈分类");
        }
        if (q.s("content").trim().isEmpty()) {
            return fail("请输入反馈的内容");
        }
        Map<String, String> f = new LinkedHashMap<>();
        for (String k : new String[]{"contact", "parentLevel", "sublevel", "tag", "deptId", "content", "tName"}) {
            f.put(k, q.s(k));
        }
        f.put("uid", q.uid());
        f.put("imgUrl", q.s("imgurl"));
        f.put("status", "0");
        f.put("auditMsg", "");
        f.put("auditTime", "");
        f.put("addTime", Store.now());
        store.add("feedbacks", f);
        return ok("反馈成功，感谢您的宝贵意见", Collections.emptyList());
    }

    /** 反馈历史：本人的反馈，新的在前 */
    public Reply GetIPlusUserFeedbackLog(Q q) {
        List<Map<String, String>> list = sortDesc(store.where("feedbacks", "uid", q.uid()), "addTime");
        Map<String, String> u = store.find("users", "uid", q.uid());
        return page(q, list, f -> {
            Map<String, Object> v = view(f);
            v.put("parentLevelName", s(store.find("feedbackcategories", "id", f.get("parentLevel")), "type"));
            v.put("sublevelName", s(store.find("feedbackcategories", "id", f.get("sublevel")), "type"));
            v.put("userName", s(u, "userName"));
            v.put("headImg", s(u, "headImg"));
            v.put("identity", s(u, "identity"));
            return v;
        });
    }

    // ---------------- 随手拍 ----------------

    /** 服务声明 */
    public Reply GetServiceStatement(Q q) {
        Map<String, String> st = store.find("statements", "id", q.s("id"));
        return st == null ? fail("暂无声明") : one("获取成功", st);
    }

    /** 投诉类别（该社区的和所有社区的） */
    public Reply GetSupervisionFeedbackTypeApi(Q q) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> t : server.inDept("supervisiontypes", q.s("deptId"))) {
            Map<String, Object> v = view(t);
            v.put("deptName", server.deptName(t.get("deptId")));
            list.add(v);
        }
        return list.isEmpty() ? fail("暂无分类") : ok("获取成功", list);
    }

    public Reply SupervisionFeedbackContentAdd(Q q) {
        Map<String, String> u = store.find("users", "uid", q.uid());
        if (u == null) {
            return fail("请先登录");
        }
        if (store.find("supervisiontypes", "id", q.s("typeId")) == null) {
            return fail("请选择投诉事件类型");
        }
        if (q.s("address").isEmpty() || q.s("latitude").isEmpty() || q.s("longitude").isEmpty()) {
            return fail("请先定位");
        }
        Map<String, String> r = new LinkedHashMap<>();
        for (String k : new String[]{"latitude", "longitude", "address", "vdeptId", "content", "imgUrl", "typeId"}) {
            r.put(k, q.s(k));
        }
        r.put("uid", q.uid());
        r.put("deptId", s(u, "deptId"));
        r.put("status", "0");
        r.put("auditMsg", "");
        r.put("auditTime", "");
        r.put("addTime", Store.now());
        store.add("supervisions", r);
        r.put("eventNumber", "SSP" + r.get("addTime").replaceAll("\\D", "") + r.get("id"));
        return ok("提交成功，我们会尽快处理您反映的问题", Collections.emptyList());
    }

    /** 我的随手拍，新的在前；取过即把用户的随手拍回复记为已读（如消息列表） */
    public Reply GetSupervisionFeedbackListApi(Q q) {
        for (Map<String, String> m : store.where("messages", "uid", q.uid())) {
            if ("supervision".equals(m.get("kind"))) {
                m.put("lookStatus", "1");
            }
        }
        List<Map<String, String>> list = sortDesc(store.where("supervisions", "uid", q.uid()), "addTime");
        Map<String, String> u = store.find("users", "uid", q.uid());
        return page(q, list, r -> {
            Map<String, Object> v = view(r);
            v.put("type", s(store.find("supervisiontypes", "id", r.get("typeId")), "name"));
            v.put("userName", s(u, "userName"));
            v.put("userHeadImg", s(u, "headImg"));
            return v;
        });
    }

    // ---------------- 居住地址 ----------------

    /** 用户的居住地址：楼栋所在小区名 + 楼栋名 */
    private String addressOf(Map<String, String> place) {
        Map<String, String> area = store.find("addresses", "id", place.get("pId"));
        return area == null ? s(place, "name") : s(area, "name") + s(place, "name");
    }

    /** 社区的小区，各带楼栋（subList）；isChoose "1" 为用户所住的 */
    public Reply GetDepartmentLivingAreaList(Q q) {
        String vill = s(store.find("users", "uid", q.uid()), "villDeptId");
        return page(q, store.where("addresses", "pId", q.s("deptId")), a -> {
            Map<String, Object> v = view(a);
            List<Object> sub = new ArrayList<>();
            boolean chosen = false;
            for (Map<String, String> b : store.where("addresses", "pId", a.get("id"))) {
                Map<String, Object> bv = view(b);
                bv.put("ids", b.get("id"));
                bv.put("isChoose", flag(b.get("id").equals(vill)));
                chosen |= b.get("id").equals(vill);
                sub.add(bv);
            }
            v.put("isChoose", flag(chosen || a.get("id").equals(vill)));
            v.put("subList", sub);
            return v;
        });
    }

    /** 按关键字找社区里的楼栋（小区名 + 楼栋名含关键字） */
    public Reply CheckDepartmentLivingAreaList(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> a : store.where("addresses", "pId", q.s("deptId"))) {
            for (Map<String, String> b : store.where("addresses", "pId", a.get("id"))) {
                if (addressOf(b).contains(q.s("keyword").trim())) {
                    list.add(b);
                }
            }
        }
        String vill = s(store.find("users", "uid", q.uid()), "villDeptId");
        return page(q, list, b -> {
            Map<String, Object> v = view(b);
            v.put("name", addressOf(b));
            v.put("ids", b.get("id"));
            v.put("isChoose", flag(b.get("id").equals(vill)));
            return v;
        });
    }

    /** 设居住地址为某楼栋（ids）：回答地址和 villDeptId */
    public Reply PostUpdateUserAddress(Q q) {
        Map<String, String> u = store.find("users", "uid", q.uid());
        Map<String, String> b = store.find("addresses", "id", q.s("ids"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (b == null || store.find("addresses", "id", b.get("pId")) == null) {
            return fail("请选择楼栋");
        }
        u.put("villDeptId", b.get("id"));
        u.put("address", addressOf(b));
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("address", u.get("address"));
        v.put("villDeptId", u.get("villDeptId"));
        return one("居住地址已设置", v);
    }

    /** 社区的小区（地址选择） */
    public Reply GetCommunityLivingAreaList(Q q) {
        return page(q, store.where("addresses", "pId", q.s("deptId")), a -> {
            Map<String, Object> v = view(a, "deptId");
            v.put("status", "1");
            v.put("level", "7");
            v.put("lat", "null");
            v.put("lng", "null");
            v.put("applyCount", "0");
            return v;
        });
    }

    /** 设居住地址为某小区 */
    public Reply IPlusUserEditAddress(Q q) {
        Map<String, String> u = store.find("users", "uid", q.uid());
        Map<String, String> a = store.find("addresses", "id", q.s("villDeptId"));
        if (u == null || a == null) {
            return fail(u == null ? "用户不存在" : "请选择小区");
        }
        u.put("villDeptId", a.get("id"));
        u.put("address", q.s("address").isEmpty() ? addressOf(a) : q.s("address"));
        return ok("居住地址已设置", Collections.emptyList());
    }

    // ---------------- 切换社区 ----------------

    /**
     * 区域树：Pid 为 -1 时为第一级（国家），0 为省，再往下市、区县、街道（5）、社区（6）。
     * 社区的名称、开通状态（"1" 已开通，"2" 可申请开通，没有这个社区时 "-1" 未开通）和申请人数取自社区表。
     */
    public Reply GetCommunityDeptList(Q q) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : store.where("regions", "pId", q.s("Pid"))) {
            Map<String, Object> v = view(r);
            if ("6".equals(r.get("level"))) {
                Map<String, String> c = store.find("communities", "deptId", r.get("id"));
                v.put("name", c == null ? r.get("name") : c.get("deptName"));
                v.put("status", c == null ? "-1" : c.get("status"));
                v.put("applyCount", String.valueOf(c == null ? 0 : count(c.get("applicants"))));
            } else {
                v.put("status", "1");
                v.put("applyCount", "0");
            }
            list.add(v);
        }
        return list.isEmpty() ? fail("该区域暂无下级数据") : ok("获取成功", list);
    }

    // ---------------- 网格员 ----------------

    /** 社区的网格员；rcDeptId（用户所住楼栋）给出时只列负责该楼栋或其小区的 */
    public Reply GetGridMemberListApi(Q q) {
        String vill = q.s("rcDeptId");
        String area = s(store.find("addresses", "id", vill), "pId");
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> g : server.inDept("gridmembers", q.s("deptId"))) {
            if (vill.isEmpty() || in(g.get("rcDeptId"), vill) || in(g.get("rcDeptId"), area)) {
                list.add(g);
            }
        }
        return page(q, list, g -> {
            Map<String, Object> v = view(g);
            v.put("deptName", server.deptName(g.get("deptId")));
            return v;
        });
    }

    // ---------------- 办事预约 ----------------

    private List<Map<String, String>> booked(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> a : store.where("appointments", "pId", q.s("id"))) {
            if (q.s("useDate").equals(a.get("useDate")) && q.s("useTime").equals(a.get("useTime")) && "1".equals(a.get("status"))) {
                list.add(a);
            }
        }
        return list;
    }

    private int quota() {
        return Integer.parseInt(store.setting("appointQuota"));
    }

    /** 某事项某日某时段的余号 */
    public Reply CheckAppointNum(Q q) {
        if (q.s("useDate").compareTo(LocalDate.now().toString()) < 0) {
            return code("0", "不能预约今天以前的日期");
        }
        int left = quota() - booked(q).size();
        return left > 0 ? ok("该时段还可预约" + left + "人", Collections.emptyList())
                : ok("该时段已约满，请选择其他时段", Collections.emptyList());
    }

    public Reply PostWorkAppointApi(Q q) {
        Map<String, String> u = store.find("users", "uid", q.uid());
        if (u == null) {
            return fail("请先登录");
        }
        if (q.s("useDate").compareTo(LocalDate.now().toString()) < 0) {
            return fail("不能预约今天以前的日期");
        }
        List<Map<String, String>> slot = booked(q);
        for (Map<String, String> a : slot) {
            if (q.uid().equals(a.get("uid"))) {
                return fail("您已预约过该时段");
            }
        }
        if (slot.size() >= quota()) {
            return fail("该时段已约满，请选择其他时段");
        }
        Map<String, String> a = new LinkedHashMap<>();
        a.put("pId", q.s("id"));
        a.put("uid", q.uid());
        a.put("useDate", q.s("useDate"));
        a.put("useTime", q.s("useTime"));
        a.put("status", "1");
        a.put("deptId", s(u, "deptId"));
        a.put("addTime", Store.now());
        store.add("appointments", a);
        return ok("预约成功，请于" + q.s("useDate") + " " + q.s("useTime") + "前往社区服务中心办理", Collections.emptyList());
    }

    /** 我的预约，新的在前；title、typeImgUrl 取自办事指南（workguides） */
    public Reply GetUserAppointListApi(Q q) {
        List<Map<String, String>> list = sortDesc(store.where("appointments", "uid", q.uid()), "addTime");
        Map<String, String> u = store.find("users", "uid", q.uid());
        return page(q, list, a -> {
            Map<String, String> g = store.find("workguides", "id", a.get("pId"));
            Map<String, Object> v = view(a);
            v.put("title", g == null ? "办事预约" : s(g, "title"));
            v.put("typeImgUrl", s(g, "imgUrl"));
            v.put("userName", s(u, "userName"));
            v.put("phone", s(u, "phone"));
            v.put("deptName", server.deptName(a.get("deptId")));
            return v;
        });
    }
}
