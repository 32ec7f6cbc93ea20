package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

import java.util.ArrayList;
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

    // h18 的 GetOrgPhotoAlbumList（CLAIMS），h22 的测试用它的当前版本（原样抄来），合并时以 h18 的为准。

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
}
