/*
 * Declares eight abstract factory methods, each returning a worker type nested in
 * PublicViewFactory: dynamic ads, micro-mall data, community messages, activities, organisation
 * map anchors, party committee lookup, bus routes and a permission check. The class holds no
 * state.
 */
package com.drareto.Iplus.factory;

public abstract class PublicViewAbstractFactory {

    //********************查询基础服务类********************//
    /*
     * 动态广告
     *
     */
    public abstract PublicViewFactory.DynamicAdvertImg getDynAdvertImg();
    /*
     *获取朋友圈动态信息
     */
    public abstract PublicViewFactory.MicromallsData getMicromallsData();
    /*
    * 分页查询微社区上面的地扩散消息
    */
    public abstract PublicViewFactory.GetSQST getSQST();
    /*
*获取公益活动
*/
    public abstract PublicViewFactory.GetSTHD getSTHD();
    /*
*获取组织地图锚点
*/
    public abstract PublicViewFactory.GetAPBCC getAPBCC();
    /*
  *查询所属党委
  */
    public abstract PublicViewFactory.GetGURMC getGURMC();
    /*
     *掌上公交---开通线路
     *
     */
    public abstract PublicViewFactory.GetGODL getGODL();

    /*
   * 权限
   */
    public abstract PublicViewFactory.Checkquanxian  checkquanxian();

}
