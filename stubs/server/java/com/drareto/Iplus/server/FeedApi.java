package com.drareto.Iplus.server;

import static com.drareto.Iplus.server.IplusServer.*;

import com.drareto.Iplus.server.IplusServer.Q;
import com.drareto.Iplus.server.IplusServer.Reply;

/**
 * 替代后台里圈子动态与网页（任务 D7-D10：动态、发布、详情、点赞评论举报）的接口：每个 public Reply 方法回答同名的接口（见 IplusServer）。
 */
public class FeedApi {

    private final IplusServer server;
    private final Store store;

    FeedApi(IplusServer server) {
        this.server = server;
        this.store = server.store();
    }
}
