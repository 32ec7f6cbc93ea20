package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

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

    // 以下由 h21 照抄 h20 的版本（合并时以 h20 的为准），商家评价列表要用

    /** 用户的名字、头像、身份，加在一条记录的视图上 */
    private Map<String, Object> withUser(Map<String, String> row, String uid) {
        Map<String, Object> v = view(row);
        Map<String, String> u = store.find("users", "uid", uid);
        v.put("userName", s(u, "userName"));
        v.put("username", s(u, "userName"));
        v.put("headImg", s(u, "headImg"));
        v.put("phone", s(u, "phone"));
        v.putIfAbsent("identity", u == null ? "[]" : s(u, "identity"));
        return v;
    }

    /** 一条内容下的评论，新的在前 */
    public Reply GetCommentManagementListApi(Q q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> c : store.where("comments", "pId", q.s("pId"))) {
            if (q.s("modularId").equals(c.get("modularId")) && !"0".equals(c.get("status"))) {
                list.add(c);
            }
        }
        return page(q, sortDesc(list, "addTime"), c -> withUser(c, c.get("uid")));
    }
}
