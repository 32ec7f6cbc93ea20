/*
 * Lists the factory methods that a concrete public-service factory must implement. Each returns a
 * request worker type nested in PublicServicFactory: square and micro-community queries, likes and
 * forwards, hotline and bus data, blacklist and fraud registers, member lookups, category trees
 * and various submissions. The class has no fields or logic. Every method is abstract, so a
 * subclass must provide all of them before it can be instantiated, and callers reach the workers
 * only through such a subclass.
 */
package com.drareto.Iplus.factory;

/*
 * 新的服务模式抽象工厂类
 */
public abstract class PublicServicAbstractFactory {
    /*
    * 查询公互的顶部内容
     */
    public abstract PublicServicFactory.GetGJPCL getGJPCL();

    /*
     * 添加或者编辑CPU-App端异常反馈信息
     * */
    public abstract PublicServicFactory.GetGUCL getGUCL();
    /*
     * 心跳
     * */
    public abstract PublicServicFactory.GetPPC getPPC();
    /*
     * 控件修改-App端显示组织及显示文字
     * */
    public abstract PublicServicFactory.GetOPAD getOPAD();
    /*
     * 查询用户下所有微社区
     */
    public abstract PublicServicFactory.GetGCML getGCML();

    /*
     * 删除指定的微社区
     * */
    public abstract PublicServicFactory.DeletST  deletST();

    /**
     * Return types are nested in PublicServicFactory, so adding a method here also needs a
     * matching nested class there and an implementation in each concrete subclass.
     */
    public  abstract PublicServicFactory.GetComunitLawGuid getComunitLawGuid();
    /*
     * 查询公际的所有分类
     */
    public abstract PublicServicFactory.GetGJPML getGJPML();

    /*
     * 更改手机号码或者更改提问状态
     * */
    public abstract PublicServicFactory.ODSE  oDSE();
    public abstract PublicServicFactory.GetSTCOAP  getSTCOAP();
    /*
     * 查询公际的所有分类
     */
    public abstract PublicServicFactory.GetHQBMLB getHQBMLB();

    /*
     * 查询广场分类标识：0 推荐 1 公告 2 最新
     * POST ，
     */
    public abstract PublicServicFactory.GetGSNL getGSNL();
    public abstract PublicServicFactory.GetWDHD getWDHD();
    /*
     * 查询所有微社区的名字
     */
    public abstract PublicServicFactory.GetGMTL getGMTL();

    /*
     * 查询下面是否还有子分类
     */
    public abstract PublicServicFactory.GetGCMLA getGCMLA();
    /*
     *根据掌上公交的查询条件，返回相对应的掌而公交信息
     */
    public abstract PublicServicFactory.GetGBOI  getGBOI();
    /*
     *根据公共部提供的意图反馈分类接口，返回分类信息列表
    */
    public abstract PublicServicFactory.GetDFCA  getDFCA();
    /*
     *
     * 查询广场分类标识：0 推荐 1 公告 2 最新
     * POST ，
     */
    public abstract PublicServicFactory.GetGSOLA getGSOLA();

    /*
        *  保存/修改美微社区消息指定点击序列和点击次数
        */
    public abstract PublicServicFactory.GetPMAA getPMAA();
    /*
        *  查询下面是否还有子分类
        */
    public abstract  PublicServicFactory.GetGPLA getGPLA();
    /*
        *  下拉刷新
        */
    public abstract PublicServicFactory.GetGMOL getGMOL();

    /*
        *  点赞>>取消点赞
        */
    public abstract PublicServicFactory.GetOMAA getOMAA();
    /*
       *  获取配置的所有微分类
       *
       */
    public abstract PublicServicFactory.GetGFCLA getGFCLA();
    /*
       *  转发数
       *
       */
    public abstract PublicServicFactory.GetUCAA getUCAA();
    /*
      *  微社区对应関注人数
      *
      */
    public abstract PublicServicFactory.GetCIUNN getCIUNN();
    /*
      * 留言点击数
      *
      */
    public abstract PublicServicFactory.GetOMCA getOMCA();
    /*
      *获取服务热线信息
      *
      */
    public abstract PublicServicFactory.GetOADA getOADA();


    /*
    * 全文分类查询
    *
    */
    public abstract PublicServicFactory.GetSWLM getSWLM();

    /*
   * 根据用户ID手机号码经度纬度获取黑名单列表
   *
   */
    public abstract PublicServicFactory.GetGOTL getGOTL();

    /*
   *根据用户ID手机号码经度纬度获取黑名单详细内容
   *
   */
    public abstract PublicServicFactory.GetGOTDL getGOTDL();

    /*
  *网络诈骗逆向网络背景骗子登记库（读取）
  *
  */
    public abstract PublicServicFactory.GetGDUPL getGDUPL();

    /*
 *获取第三方中奖录
 *
 */
    public abstract PublicServicFactory.GetGSFLA getGSFLA();

    /*
    *注册用户信息库（读取）
    *
    */
    public abstract PublicServicFactory.GetGPUTL getGPUTL();

    /*
   *掌上公交---热点
   *
   */
    public abstract PublicServicFactory.GetGODLYS getGODLYS();
    /*
   *掌上公交---推荐
   *
   */
    public abstract PublicServicFactory.GetGODL getGODL();
    /*
   *掌上公交---所有
   *
   */
    public abstract PublicServicFactory.GetGOPAL getGOPAL();
    /*
   *掌上公交---打折
   *
   */
    public abstract PublicServicFactory.GetGODPL getGODPL();

    /*
   *  获取网布排序信息
   *
   */
    public abstract PublicServicFactory.GetGUPPA getGUPPA();
    /*
   *  获取广场二维码
   *
   */
    public abstract PublicServicFactory.GetCMGA getCMGA();
    /*
    *  获取推送TopPic
    *
    */
    public abstract PublicServicFactory.GetCOAL getCOAL();
    /*
     *  获取广场二维码内容
     *
     */
    public abstract PublicServicFactory.GetCMAA getCMAA();

    /*
    *查询用户通讯录列表
     *复用
    */
    public abstract PublicServicFactory.GetDSMember getDSMember();
    /*
    *得到会员用户资料
    *复用
    */
    public abstract PublicServicFactory.GetMember getMember();
    /*
    *得到会员用户资料
    *复用
    */
    public abstract PublicServicFactory.GetCMMA getCMMA();

    /*
     *  根据手机号获取所在社区
     *  复用
     */
    public abstract  PublicServicFactory.GetDCMA getDCMA();

    public abstract  PublicServicFactory.DeletOPDA deletOPDA();

    /*
     *  解绑社区会员
     *  复用
     */
    public abstract  PublicServicFactory.DeletDt deletDt();

    public abstract  PublicServicFactory.GetChOA getChOA();

    public abstract  PublicServicFactory.GetFwly getFwly();

    /*
     *  查询所有一级分类
     *  复用
     */
    public abstract PublicServicFactory.GetCFCNMC getCFCNMC();

    /*
     *  根据父分类ID，查询所有下级分类
     *  复用
     */
    public abstract PublicServicFactory.GetCFCNML getCFCNML();
    /* 查询热线
	 * 提交查询
	 * 
	 * */
    public abstract PublicServicFactory.GetGWGTA getGWGTA();


    /* 查询爱寻
	 * 查询爱寻列表
	 * 
	 * */
    public abstract PublicServicFactory.GetGWLM getGWLM();

    /* 查询爱寻
	 * 查询爱寻列表
	 * 
	 * */
    public abstract PublicServicFactory.GetGWKL getGWKL();

    /**
     * This method name begins with an upper-case letter, unlike the rest, so an overriding method
     * must be spelled GetGOCL exactly or it will not override.
     */
    public abstract PublicServicFactory.GetGOCL GetGOCL();

    public abstract PublicServicFactory.GetGIUFL getGIUFL();

    public abstract PublicServicFactory.GetGOAEL getGOAEL();

    public abstract PublicServicFactory.GetGUALA getGUALA();

    /**
     * getSQST and getSTHD also exist on the person-center and public-view factories, but here they
     * return PublicServicFactory's nested types, so the three are not interchangeable.
     */
    public abstract PublicServicFactory.GetSQST getSQST();

    public abstract PublicServicFactory.GetSTHD getSTHD();

    /**
     * oPSEA, pOSTDDBI and postPDP keep the mixed casing shown, and an overriding method must match
     * each name exactly.
     */
    public abstract PublicServicFactory.OPSEA oPSEA();

    public abstract PublicServicFactory.POSTDDBI pOSTDDBI();

    public abstract PublicServicFactory.PostPDP postPDP();

}
