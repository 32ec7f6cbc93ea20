/*
 * Carries an image address, a link address and an audio address, plus a title, an add time, a
 * status and the owning department id and name. Unlike most neighbouring models its fields are
 * private, so the getters and setters are the only way in. Each setter stores its argument
 * unchanged.
 */
package com.drareto.Iplus.model;

/**
 * Des :启动页广告
 */
public class StartAdEntity {

    /**
     * Bean property names come from the accessors, so getId yields property "id" while the field
     * itself is spelled "Id".
     */
    private String Id;
    private String AddTime;
    private String Title;
    private String ImgUrl;
    private String LinkUrl;
    private String Status;
    /**
     * DeptId and DeptName are set independently; nothing keeps the name in step with the id.
     */
    private String DeptId;
    private String AudioUrl;
    private String DeptName;
    private String AddUserId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String deptId) {
        DeptId = deptId;
    }

    public String getAudioUrl() {
        return AudioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        AudioUrl = audioUrl;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getAddUserId() {
        return AddUserId;
    }

    public void setAddUserId(String addUserId) {
        AddUserId = addUserId;
    }
}
