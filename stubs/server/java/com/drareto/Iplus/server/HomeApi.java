package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

/**
 * 替代后台里首页框架与四个标签页的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 */
public class HomeApi {

    private final IplusServer server;
    private final Store store;

    HomeApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
    }
}
