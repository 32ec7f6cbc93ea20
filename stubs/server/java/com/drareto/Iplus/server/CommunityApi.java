package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

import java.util.List;
import java.util.Map;

/**
 * 替代后台里社区服务（任务 B8-B15：意见反馈、随手拍、地址、切换社区、网格员、社区动态、服务菜单、办事预约）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 */
public class CommunityApi {

    private final IplusServer server;
    private final Store store;

    CommunityApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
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

    /** 我的随手拍，新的在前 */
    public Reply GetSupervisionFeedbackListApi(Q q) {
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
