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

    // 以下两个接口是 h18 的（CLAIMS）；h19 的表单测试先用这两个临时版本，合并时以 h18 的为准。

    /** 用户管理的团体（发起活动时选所属社团） */
    public Reply CheckOrgAdminPermissionsApi(Q q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> o : store.where("organizations", "orgUid", q.uid())) {
            if ("1".equals(o.get("status"))) {
                Map<String, Object> v = view(o);
                v.put("orgId", o.get("id"));
                list.add(v);
            }
        }
        return list.isEmpty() ? code("2", "您没有管理的团体") : ok("获取成功", list);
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
