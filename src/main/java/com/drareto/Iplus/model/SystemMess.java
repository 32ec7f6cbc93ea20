/*
 * Holds one message entry: module and sub-group ids, the message id, title, content, icon and
 * image, a jump link with its jump flag, an add time and two status strings. Every field is public
 * and has a getter and setter that copy the reference straight through without checks.
 */
package com.drareto.Iplus.model;

public class SystemMess {

    /**
     * This is the only field here starting in lowercase. getId and setId still map to bean
     * property "id", the same name that capitalised fields such as "Id" in other models produce.
     */
    public String id;
    public String ModularId; // 消息模块id
    public String Icon; // 图标
    public String SubId; //二级分组
    public String NewsId; // 消息Id
    public String LinkUrl; // 跳转链接
    /**
     * Held as text, so whether the link is followed depends on how callers compare this string;
     * the class itself never reads it.
     */
    public String IsOpen; // 是否跳转
    public String AddTime; // 添加时间
    public String Title; // 标题
    public String Content; // 内容
    public String ImgUrl; //url
    public String Status;
    /**
     * Separate from Status; the two are set independently and nothing here ties one to the other.
     */
    public String LookStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModularId() {
        return ModularId;
    }

    public void setModularId(String ModularId) {
        this.ModularId = ModularId;
    }

    public String getSubId() {
        return SubId;
    }

    public void setSubId(String SubId) {
        this.SubId = SubId;
    }

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String NewsId) {
        this.NewsId = NewsId;
    }


    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public String getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(String IsOpen) {
        this.IsOpen = IsOpen;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getLookStatus() {
        return LookStatus;
    }

    public void setLookStatus(String LookStatus) {
        this.LookStatus = LookStatus;
    }
}
