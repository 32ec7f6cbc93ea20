package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 替代后台里组织（任务 C2-C5 与组织列表：组织主页、相册、成员管理、组织管理）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 */
public class OrgApi {

    private final IplusServer server;
    private final Store store;

    OrgApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
    }

    // 以下三个接口是 h18 的（CLAIMS）：前两个照抄 h18 工作区里当时的版本，服务领域是临时版本（由团体的领域汇总）；合并时以 h18 的为准。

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

    /** 社区团体的服务领域 */
    public Reply GetOrganizationTerritoryListApi(Q q) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, String> o : store.where("organizations", "deptId", q.s("deptId"))) {
            if (!s(o, "orgTerritory").isEmpty() && !seen.contains(o.get("orgTerritory"))) {
                seen.add(o.get("orgTerritory"));
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("id", String.valueOf(seen.size()));
                v.put("type", o.get("orgTerritory"));
                v.put("deptId", q.s("deptId"));
                v.put("addTime", "");
                list.add(v);
            }
        }
        return list.isEmpty() ? fail("暂无团体领域") : ok("获取成功", list);
    }
}
