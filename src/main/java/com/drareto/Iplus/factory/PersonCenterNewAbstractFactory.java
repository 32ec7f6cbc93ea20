/*
 * Declares the factory methods that a concrete person-center factory must implement. Each returns
 * a worker type nested in PersonCenterNewFactory, covering login, registration, verification
 * codes, password changes, profile edits, news, boot and login ads, push registration and
 * settings, community, grid and address lookups, and fraud report submission. The class has no
 * fields or logic. Callers obtain a worker from a concrete subclass and drive it through that
 * worker's own methods.
 */
package com.drareto.Iplus.factory;

/*
 * 新的服务模式抽象工厂类
 */
public abstract class PersonCenterNewAbstractFactory {
    /*
    *登录
     */
    public abstract PersonCenterNewFactory.LoginAccount loginAccount();

    /*
     *自定义数据请求
    */
    public abstract PersonCenterNewFactory.QueryNormalData queryData();

    /*
    *注册
     */
    public abstract PersonCenterNewFactory.RegisterAccount register();

    /*
     *发送验证码
     */
    public abstract PersonCenterNewFactory.SendVlidateCode send();

    /*
     *忘记密码
     */
    public abstract PersonCenterNewFactory.ModifyAndFindPassWord moidfyintAndFindingPw();

    /*
     *修改密码
     */
    public abstract PersonCenterNewFactory.ModifyAndATLOUT aATLOUT();

    /*
     *修改资料
     */
    public abstract PersonCenterNewFactory.ModifyMemberInfo modify();

    /*
     *获取咨询
     */
    public abstract PersonCenterNewFactory.GetNews getNews();
    /*
     *获取滚动咨询
     */
    public abstract PersonCenterNewFactory.ScrollNewsData loadingScrollerNews();
    /*
     *启动图片广告
     */
    public abstract PersonCenterNewFactory.LoadBootImage loading();
    /*
     *获取公益活动
     */
    public abstract PersonCenterNewFactory.GetGAOTA getGAOTA();
    /*
     *获取公益活动选中
     */
    public abstract PersonCenterNewFactory.GetCULD getCULD();

    /**
     *获取朋友圈动态信息
     */
    public abstract PersonCenterNewFactory.MicrWebSiteData getWebSiteData();

    /*
     *获取朋友圈动态信息
     */
    public abstract PersonCenterNewFactory.MicromallsData getMicromallsData();

    /**
     * Every method here is abstract, so any concrete subclass must implement this one and all the
     * others before it can be instantiated.
     */
    public abstract PersonCenterNewFactory.GetGSFT getGSFT();

    public abstract PersonCenterNewFactory.GetGSST getGSST();

    public abstract PersonCenterNewFactory.GetPDAO getPDAO();
    /*
     *意图反馈分类
     */
    public abstract PersonCenterNewFactory.FeedBackTYpe getFeedBackTYpe();

    /*
     *注册极光
     */
    public abstract PersonCenterNewFactory.UpRegistrationID upRegistrationID();

    /*
     *获取极光推送设置
     */
    public abstract PersonCenterNewFactory.GetJPushSetting getJPushSetting();

    /*
     *提交极光推送设置
     */
    public abstract PersonCenterNewFactory.POSTJPushSetting postJPushSetting();

    /*
     *动态广告
     */
    public abstract PersonCenterNewFactory.DynamicAdvertImg  getDynAdvertImg();

    /*
     *登录页广告
     */
    public abstract PersonCenterNewFactory.GetLoginAdvData loginAdvData();
    /*
     *获取所有公益组织
     */
    public abstract PersonCenterNewFactory.GetGIBA  getGIBA();
    /*
     *获取所有社区
     */
    public abstract PersonCenterNewFactory.IPUCLCode  getIPUCLCode();

    /**
     * getSQST and getSTHD here return PersonCenterNewFactory's nested types, which are distinct
     * from the same-named types in PublicServicFactory and PublicViewFactory.
     */
    public abstract PersonCenterNewFactory.GetSQST getSQST();

    public abstract PersonCenterNewFactory.GetSTHD getSTHD();
    /*
     *查询网格
     */
    public abstract PersonCenterNewFactory.GetGURMC getGURMC();
    /*
     *获取智慧党建
     */
    public abstract PersonCenterNewFactory.GetGIVA getGIVA();
    /*
     *获取小区部门ID
     */
    public abstract PersonCenterNewFactory.GetLocationDeptId getDeptId();

    /*
     *小区地址数据
     */
    public abstract PersonCenterNewFactory.CommCellAddressData getCommCellData();

    /*
     *小区地址变更
     */
    public abstract PersonCenterNewFactory.CommCellAddressChangData commCellAddressChangData();

    /*
     *修改服务社区
     */
    public abstract PersonCenterNewFactory.ModifyServiceCommunity modifyCommunity();

    /**
     * This too returns PersonCenterNewFactory's own nested type, not
     * PublicServicFactory.GetCFCNMC.
     */
    public abstract PersonCenterNewFactory.GetCFCNMC getCFCNMC();
    /*
    *提交逆向式欺诈信息
    */
    public abstract PersonCenterNewFactory.PostSFCA   postSFCA();
}
