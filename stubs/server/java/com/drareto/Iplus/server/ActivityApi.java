package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 替代后台里活动、列表与详情（任务 C6-C10）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 */
public class ActivityApi {

    private final IplusServer server;
    private final Store store;

    ActivityApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
    }

    // h20 的 GetOrganizationPublicityListsApi、PostDeletePropose（照抄，合并时以 h20 的为准）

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

    public Reply PostDeletePropose(Q q) {
        Map<String, String> p = store.find("proposals", "id", q.s("id"));
        if (p == null) {
            return fail("提议不存在");
        }
        store.remove("proposals", p);
        return ok("删除成功", Collections.emptyList());
    }

    // h20 的 GetOrganizationDiscussList（CLAIMS），h18 的测试用它的当前版本（原样抄来），合并时以 h20 的为准。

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
}
