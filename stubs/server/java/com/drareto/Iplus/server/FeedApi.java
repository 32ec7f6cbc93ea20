package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 替代后台里圈子动态与网页（任务 D7-D10：动态、发布、详情、点赞评论举报）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 */
public class FeedApi {

    // h22 的 PraiseManagementAddApi（CLAIMS），h18 的测试用它的当前版本（原样抄来），合并时以 h22 的为准。

    /** modularId 对应的表 */
    static final Map<String, String> MODULES = new HashMap<>();

    static {
        MODULES.put("1004", "organizations");
        MODULES.put("1005", "activities");
        MODULES.put("1006", "briefings");
        MODULES.put("1017", "shops");
        MODULES.put("1018", "posts");
    }

    private final IplusServer server;
    private final Store store;

    FeedApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
    }

    /** modularId 与 pId 指向的记录，没有时为 null */
    private Map<String, String> item(Q q) {
        String table = MODULES.get(q.s("modularId"));
        return table == null ? null : store.find(table, "id", q.s("pId"));
    }

    /** 点赞开关：点过的取消（code "2"），没点过的点上（code "1"，total 为这条赞在该记录的赞里的序号） */
    public Reply PraiseManagementAddApi(Q q) {
        Map<String, String> row = item(q);
        if (row == null || q.uid().isEmpty()) {
            return fail(row == null ? "内容不存在或已删除" : "请先登录");
        }
        List<String> uids = new ArrayList<>(Arrays.asList(s(row, "praises").isEmpty() ? new String[0] : row.get("praises").split(",")));
        if (uids.remove(q.uid())) {
            row.put("praises", String.join(",", uids));
            return code("2", "已取消点赞");
        }
        uids.add(q.uid());
        row.put("praises", String.join(",", uids));
        Reply r = code("1", "点赞成功");
        r.total = uids.size();
        return r;
    }
}
