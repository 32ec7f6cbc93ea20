package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Collections;
import java.util.Map;

/**
 * 替代后台里圈子动态与网页（任务 D7-D10：动态、发布、详情、点赞评论举报）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 */
public class FeedApi {

    // 以下由 h21 照抄 h22 的版本（合并时以 h22 的为准），商家的评价与举报要用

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

    /** 评论或回复（isReply "1"，beReplyUid 为被回复的人）：内容不能为空；total 为新评论的 id */
    public Reply CommentManagementAddApi(Q q) {
        if (item(q) == null || q.uid().isEmpty()) {
            return fail(item(q) == null ? "内容不存在或已删除" : "请先登录");
        }
        if (q.s("content").trim().isEmpty()) {
            return fail("请输入评论内容");
        }
        Map<String, String> c = new LinkedHashMap<>();
        c.put("modularId", q.s("modularId"));
        c.put("pId", q.s("pId"));
        c.put("uid", q.uid());
        c.put("title", q.s("title"));
        c.put("content", q.s("content"));
        c.put("star", q.s("star"));
        c.put("imgUrl", q.s("imgUrl"));
        c.put("isReply", "1".equals(q.s("isReply")) ? "1" : "0");
        c.put("beReplyUid", q.s("beReplyUid"));
        c.put("status", "1");
        c.put("addTime", Store.now());
        store.add("comments", c);
        Reply r = code("1", "评论成功");
        r.total = Integer.parseInt(c.get("id"));
        return r;
    }

    /** 举报：内容不能为空 */
    public Reply ReportManagementAddApi(Q q) {
        if (item(q) == null || q.uid().isEmpty()) {
            return fail(item(q) == null ? "内容不存在或已删除" : "请先登录");
        }
        if (q.s("content").trim().isEmpty()) {
            return fail("请输入举报内容");
        }
        Map<String, String> r = new LinkedHashMap<>();
        r.put("modularId", q.s("modularId"));
        r.put("pId", q.s("pId"));
        r.put("uid", q.uid());
        r.put("title", q.s("title"));
        r.put("type", q.s("type"));
        r.put("content", q.s("content"));
        r.put("imgUrl", q.s("imgUrl"));
        r.put("addTime", Store.now());
        store.add("reports", r);
        return ok("举报成功，我们会尽快处理", Collections.emptyList());
    }
}
