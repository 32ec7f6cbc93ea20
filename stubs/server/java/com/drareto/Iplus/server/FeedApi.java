package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 替代后台里圈子动态与网页（动态、发布、详情、点赞评论举报）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 * 点赞、评论、举报按 modularId 找到被操作的记录：1004 组织、1005 活动、1006 活动简报（组织动态）、1017 商家、1018 益趣秀动态。
 * 点赞记在该记录的 praises（逗号分隔的 uid 表）里；评论存进 comments 表（modularId、pId 即所属记录），举报存进 reports 表。
 */
public class FeedApi {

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

    // ---------------- 点赞、评论、举报（各模块共用） ----------------

    /** 点赞开关：点过的取消（code "2"），没点过的点上（code "1"，total 为这条赞在该记录的赞里的序号） */
    public Reply PraiseManagementAddApi(Q q) {
        Map<String, String> row = item(q);
        if (row == null || q.uid().isEmpty()) {
            return fail(row == null ? "内容不存在或已删除" : "请先登录");
        }
        if (in(row.get("praises"), q.uid())) {
            row.put("praises", drop(row.get("praises"), q.uid()));
            return code("2", "已取消点赞");
        }
        row.put("praises", add(row.get("praises"), q.uid()));
        Reply r = code("1", "点赞成功");
        r.total = count(row.get("praises"));
        return r;
    }

    /** 评论或回复（isReply "1"，beReplyUid 为被回复的人）：内容不能为空；total 为新评论的 id */
    public Reply CommentManagementAddApi(Q q) {
        Map<String, String> row = item(q);
        if (row == null || q.uid().isEmpty()) {
            return fail(row == null ? "内容不存在或已删除" : "请先登录");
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

    /** 删除评论：评论者本人或动态的发布者可删 */
    public Reply DeleteCommentManagementApi(Q q) {
        Map<String, String> c = store.find("comments", "id", q.s("id"));
        if (c == null) {
            return fail("评论不存在或已删除");
        }
        Map<String, String> post = "1018".equals(c.get("modularId")) ? store.find("posts", "id", c.get("pId")) : null;
        if (!q.uid().equals(c.get("uid")) && !q.uid().equals(s(post, "uid"))) {
            return fail("只能删除自己的评论");
        }
        store.remove("comments", c);
        return ok("删除成功", Collections.emptyList());
    }

    /** 举报：内容不能为空 */
    public Reply ReportManagementAddApi(Q q) {
        Map<String, String> row = item(q);
        if (row == null || q.uid().isEmpty()) {
            return fail(row == null ? "内容不存在或已删除" : "请先登录");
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

    // ---------------- 益趣秀动态 ----------------

    private String userName(String uid) {
        return s(store.find("users", "uid", uid), "userName");
    }

    /** 一条动态连同发布者、评论表和点赞表；canDelete 对发布者为 "1" */
    private Map<String, Object> post(Map<String, String> p, String uid) {
        Map<String, String> u = store.find("users", "uid", p.get("uid"));
        Map<String, Object> v = view(p, "praises", "deptId", "status");
        v.put("userName", s(u, "userName"));
        v.put("headImg", s(u, "headImg"));
        v.put("identity", s(u, "identity"));
        v.put("authenticationImgUrl", "");
        v.put("authentication", "");
        v.put("praiseCount", String.valueOf(count(p.get("praises"))));
        v.put("praiseStatus", flag(in(p.get("praises"), uid)));
        v.put("canDelete", flag(uid.equals(p.get("uid"))));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, String> c : store.where("comments", "pId", p.get("id"))) {
            if ("1018".equals(c.get("modularId")) && !"0".equals(c.get("status"))) {
                Map<String, Object> cv = view(c, "title", "star", "imgUrl", "status");
                cv.put("userName", userName(c.get("uid")));
                cv.put("beReplyUserName", "1".equals(c.get("isReply")) ? userName(c.get("beReplyUid")) : "");
                comments.add(cv);
            }
        }
        v.put("commentList", comments);
        List<Map<String, Object>> praises = new ArrayList<>();
        int n = 0;
        for (String pu : s(p, "praises").isEmpty() ? new String[0] : p.get("praises").split(",")) {
            Map<String, Object> pv = new LinkedHashMap<>();
            pv.put("id", String.valueOf(++n));
            pv.put("modularId", "1018");
            pv.put("pId", p.get("id"));
            pv.put("uid", pu);
            pv.put("userName", userName(pu));
            pv.put("lookStatus", "1");
            praises.add(pv);
        }
        v.put("praiseList", praises);
        return v;
    }

    /**
     * 动态列表，新的在前：isSelf "1" 只看 beUserUid（空为 uid 本人）的；isLimitDeptId "1" 只看本社区（deptId）的；
     * isThisMonth "1" 只看本月的
     */
    public Reply GetFriendsCircleListApi(Q q) {
        String month = Store.now().substring(0, 7);
        String self = q.s("beUserUid").isEmpty() ? q.uid() : q.s("beUserUid");
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : store.rows("posts")) {
            if ("1".equals(p.get("status"))
                    && (!"1".equals(q.s("isSelf")) || self.equals(p.get("uid")))
                    && (!"1".equals(q.s("isLimitDeptId")) || q.s("deptId").equals(p.get("deptId")))
                    && (!"1".equals(q.s("isThisMonth")) || s(p, "addTime").startsWith(month))) {
                list.add(p);
            }
        }
        return page(q, sortDesc(list, "addTime"), p -> post(p, q.uid()));
    }

    public Reply GetFriendsCircleDetailApi(Q q) {
        Map<String, String> p = store.find("posts", "id", q.s("id"));
        return p == null || !"1".equals(p.get("status")) ? fail("动态不存在或已删除") : one("获取成功", post(p, q.uid()));
    }

    /** 发布动态：文字和图片（以 # 连起来的地址）不能都空；记在发布者所在社区 */
    public Reply PulishFriendsCircleApi(Q q) {
        Map<String, String> u = store.find("users", "uid", q.uid());
        if (u == null) {
            return fail("请先登录");
        }
        if (q.s("content").trim().isEmpty() && q.s("imgUrl").isEmpty()) {
            return fail("请输入内容或添加图片");
        }
        Map<String, String> p = new LinkedHashMap<>();
        p.put("uid", q.uid());
        p.put("content", q.s("content"));
        p.put("imgUrl", q.s("imgUrl"));
        p.put("address", q.s("address"));
        p.put("topic", q.s("topic"));
        p.put("deptId", u.get("deptId"));
        p.put("praises", "");
        p.put("status", "1");
        p.put("addTime", Store.now());
        store.add("posts", p);
        return ok("发布成功", Collections.emptyList());
    }

    /** 删除自己的动态（连同它的评论） */
    public Reply DeleteFriendsCircleApi(Q q) {
        Map<String, String> p = store.find("posts", "id", q.s("id"));
        if (p == null) {
            return fail("动态不存在或已删除");
        }
        if (!q.uid().equals(p.get("uid"))) {
            return fail("只能删除自己的动态");
        }
        store.remove("posts", p);
        for (Map<String, String> c : store.where("comments", "pId", p.get("id"))) {
            if ("1018".equals(c.get("modularId"))) {
                store.remove("comments", c);
            }
        }
        return ok("删除成功", Collections.emptyList());
    }

    /** 给组织相册加照片：imgUrl 为以 # 连起来的地址（可带结尾的 #），每张一条；只有组织的创建者可加 */
    public Reply OrgPhotoAlbumAdd(Q q) {
        Map<String, String> o = store.find("organizations", "id", q.s("orgId"));
        if (o == null) {
            return fail("组织不存在");
        }
        if (!q.uid().equals(o.get("orgUid"))) {
            return fail("只有组织管理员可以上传照片");
        }
        int n = 0;
        for (String img : q.s("imgUrl").split("#")) {
            if (!img.isEmpty()) {
                Map<String, String> ph = new LinkedHashMap<>();
                ph.put("orgId", q.s("orgId"));
                ph.put("uid", q.uid());
                ph.put("imgUrl", img);
                ph.put("content", q.s("content"));
                ph.put("status", "1");
                ph.put("addTime", Store.now());
                store.add("orgphotos", ph);
                n++;
            }
        }
        return n == 0 ? fail("请添加图片") : ok("上传成功", Collections.emptyList());
    }
}
