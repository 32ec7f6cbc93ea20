/*
 * Lists the request objects an association-module factory must supply; each abstract method
 * returns an instance of a CreatFactory inner type, which a concrete subclass creates.
 */
package com.drareto.Iplus.factory;

/**
 * @类描述：协会部分模块抽象工厂类
 */
public abstract class CreatAbstractFactory {
    /**
     * 设置协会管理员的权限
     */
    public abstract CreatFactory.GetOrgAdminPermissions getOrgAdminPermissions();

    /**
     * 查询协会团队的列表信息
     */
    public abstract CreatFactory.GetOrgTeList getOrgTeList();
    /**
     * 编辑协会团队的列表信息
     */
    public abstract CreatFactory.ODEADT oDEADT();

    /**
     * 查看当前会员在某一协会的岗位
     */
    public abstract CreatFactory.GetGODD getGODD();
    /**
     * 创建组织
     */
    public abstract CreatFactory.CreatOPAA creatOPAA();

    /**
     * 会员创建协会
     */
    public abstract CreatFactory.CreatStup creatStup();

    /**
     * 协会数据的查询
     */
    public abstract CreatFactory.GetGDD getGDD();
    /**
     * 修改简介
     */
    public abstract CreatFactory.EditHD editHD();

    public abstract CreatFactory.EditST editST();

    public abstract CreatFactory.CreatDT creatDT();

    public abstract CreatFactory.CreatHD creatHD();

    public abstract CreatFactory.GetGOPD getGOPD();

    public abstract CreatFactory.POSTOPD pOSTOPD();

    public abstract CreatFactory.POSTPDPP pOSTPDPP();

    public abstract CreatFactory.GetGOPDA getGOPDA();

    public abstract CreatFactory.POSTPDR pOSTPDR();

    /**
     * getEditST and editST return different CreatFactory types, as do editHD and sEditHD, so each
     * needs its own implementation.
     */
    public abstract CreatFactory.GetEditST getEditST();

    public abstract CreatFactory.POSTOUD pOSTOUD();

    public abstract CreatFactory.SEditHD sEditHD();
}
