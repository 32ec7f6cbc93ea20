package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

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
}
