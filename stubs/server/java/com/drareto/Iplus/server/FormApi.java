package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

/**
 * 替代后台里CreadSTActivity 的各个表单（任务 C1：组织、活动、简报、宣传、议题）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 */
public class FormApi {

    private final IplusServer server;
    private final Store store;

    FormApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
    }
}
