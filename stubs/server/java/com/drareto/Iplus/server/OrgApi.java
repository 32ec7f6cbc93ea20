package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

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
}
