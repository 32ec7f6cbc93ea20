/*
 * Answers life-circle requests from rows in the server's shared Store: lookups filter tables by
 * id, deptId or uid, while the detail and cancel calls change the stored rows in place (raising
 * clickNum or setting status to "2"), so later reads see those changes; results go back through
 * the fail, one, ok and page helpers of IplusServer.
 */
package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 替代后台里生活圈（商家、分类、搜索、公共设施与预约）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 * 数据里没有的字段（早先的商家、设施行）按缺省回答：文字 "null" 即应用认作“没有”的值。
 */
public class LifeApi {

    private final IplusServer server;
    private final Store store;

    LifeApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
    }

    /** 字段的值，没有或为空时为 def */
    private static String or(Map<String, String> row, String key, String def) {
        return s(row, key).isEmpty() ? def : s(row, key);
    }

    /** 浏览数加一 */
    private static void clicked(Map<String, String> row) {
        row.put("clickNum", String.valueOf(Integer.parseInt(or(row, "clickNum", "0")) + 1));
    }

    // ---------------- 商家 ----------------

    /** 商家评分：它的评价（modularId 1017）的星级平均，保留一位小数；没有评价时用数据里的评分 */
    private String star(Map<String, String> b) {
        double sum = 0;
        int n = 0;
        for (Map<String, String> c : store.where("comments", "pId", b.get("id"))) {
            if ("1017".equals(c.get("modularId")) && !"0".equals(c.get("status")) && s(c, "star").matches("[0-5](\\.\\d+)?")) {
                sum += Double.parseDouble(c.get("star"));
                n++;
            }
        }
        return n == 0 ? or(b, "serviceStar", "null") : String.format(Locale.ROOT, "%.1f", sum / n);
    }

    /** 商家详情：每看一次浏览数加一 */
    public Reply GetBusinessInfo(Q q) {
        Map<String, String> b = store.find("shops", "id", q.s("id"));
        if (b == null || !"1".equals(b.get("status"))) {
            return fail("商家不存在或已下架");
        }
        clicked(b);
        Map<String, Object> v = view(b, "lat", "lng", "introduce");
        v.put("businessHours", or(b, "businessHours", "null"));
        v.put("serviceStar", star(b));
        v.put("integral", or(b, "integral", "0"));
        v.put("policyLinkUrl", or(b, "policyLinkUrl", "null"));
        v.put("photoAlbum", s(b, "photoAlbum"));
        v.put("shopsLinkUrl", or(b, "shopsLinkUrl", "null"));
        v.put("businessDesc", or(b, "businessDesc", or(b, "introduce", "null")));
        v.put("linkUrl", server.url() + "page/shop?id=" + b.get("id"));
        return one("获取成功", v);
    }

    /** 商家的活动券：剩余数为总数减去已领的，用户可兑换数为每人限领数减去他已领的（不超过剩余数） */
    public Reply GetBusinessVouchersListApi(Q q) {
        Map<String, String> b = store.find("shops", "id", q.s("id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> c : store.where("vouchers", "businessId", q.s("id"))) {
            if ("1".equals(c.get("status"))) {
                Map<String, Object> v = view(c, "receivers", "perUser", "status");
                int left = Math.max(0, Integer.parseInt(c.get("vouchersNum")) - count(c.get("receivers")));
                int mine = 0;
                for (String uid : s(c, "receivers").split(",")) {
                    mine += uid.equals(q.uid()) ? 1 : 0;
                }
                v.put("businessName", s(b, "name"));
                v.put("usableNum", String.valueOf(left));
                v.put("userUsableNum", String.valueOf(Math.max(0, Math.min(left, Integer.parseInt(c.get("perUser")) - mine))));
                list.add(v);
            }
        }
        return list.isEmpty() ? fail("暂无活动券") : ok("获取成功", list);
    }

    // ---------------- 公共设施与预约 ----------------

    /** 社区的公共设施分类（不分页） */
    public Reply GetResourceCategory(Q q) {
        List<Map<String, String>> list = store.where("facilitykinds", "deptId", q.s("deptId"));
        return list.isEmpty() ? fail("暂无分类") : ok("获取成功", list);
    }

    /** 社区里某分类的公共设施 */
    public Reply GetResourceList(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> f : store.where("facilities", "deptId", q.s("deptId"))) {
            if (q.s("kindId").equals(f.get("kindId"))) {
                list.add(f);
            }
        }
        return page(q, list, f -> view(f, "lat", "lng"));
    }

    /** 设施详情：每看一次浏览数加一；没有介绍或相册时为 "null" */
    public Reply GetResourceDetail(Q q) {
        Map<String, String> f = store.find("facilities", "id", q.s("id"));
        if (f == null) {
            return fail("设施不存在");
        }
        clicked(f);
        Map<String, Object> v = view(f, "lat", "lng", "content");
        v.put("introduction", or(f, "introduction", or(f, "content", "null")));
        v.put("photoAlbum", or(f, "photoAlbum", "null"));
        v.put("mating", s(f, "mating"));
        v.put("people", s(f, "people"));
        v.put("galleryful", s(f, "galleryful"));
        return one("获取成功", v);
    }

    /** 我在该社区的预约，使用日期晚的在前，带设施的名称、图片和配套 */
    public Reply GetResourceApplyList(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : store.where("reservations", "uid", q.uid())) {
            if (q.s("deptId").equals(s(store.find("facilities", "id", r.get("resourceId")), "deptId"))) {
                list.add(r);
            }
        }
        return page(q, sortDesc(list, "useDate"), r -> {
            Map<String, String> f = store.find("facilities", "id", r.get("resourceId"));
            Map<String, Object> v = view(r, "uid", "resourceId");
            v.put("name", s(f, "name"));
            v.put("imgUrl", s(f, "imgUrl"));
            v.put("mating", s(f, "mating"));
            v.put("useDate", s(r, "useDate").split(" ")[0]);
            return v;
        });
    }

    /** 取消自己的预约（待审批或已成功的），状态改为 "2" */
    public Reply ResourceCancelApply(Q q) {
        Map<String, String> r = store.find("reservations", "id", q.s("id"));
        if (r == null || !q.uid().equals(r.get("uid"))) {
            return fail("预约不存在");
        }
        if ("2".equals(r.get("status"))) {
            return fail("该预约已取消");
        }
        r.put("status", "2");
        return ok("已取消预约", Collections.emptyList());
    }
}
