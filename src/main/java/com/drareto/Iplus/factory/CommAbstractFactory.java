package com.drareto.Iplus.factory;

/**
 * @类描述：通用模块工厂抽象类
 */
public abstract class CommAbstractFactory {
    /**
     * 获取会员的协会
     */
    public abstract CommFactory.GetGURMC getGURMC();

    /**
     * 微商城的数据
     */
    public abstract CommFactory.MicromallsData getMicromallsData();

    /**
     * 动态广告
     */
    public abstract CommFactory.DynamicAdvertImg getDynAdvertImg();

    /**
     * 查询用户在某一协会的角色
     */
    public abstract CommFactory.GetGUSRC getGUSRC();
    /**
     * 查询签收动态
     */
    public abstract CommFactory.GetSQDT getSQDT();
}
