package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

/**
 * 替代后台里个人中心（任务 B1-B7：资料、我的列表、设置、关于、推送设置、消息、积分排行）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 */
public class PersonalApi {

    private final IplusServer server;
    private final Store store;

    PersonalApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
    }
}
