package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

/**
 * 替代后台里生活圈（任务 D1-D6：商家、分类、搜索、公共设施与预约）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 */
public class LifeApi {

    private final IplusServer server;
    private final Store store;

    LifeApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
    }
}
