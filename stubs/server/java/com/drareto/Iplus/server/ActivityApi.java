package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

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
}
