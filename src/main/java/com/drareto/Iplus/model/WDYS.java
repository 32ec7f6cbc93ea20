/*
 * Holds one submitted entry with a user's Uid, UserName and HeadImg, the Issue and Content text,
 * an intro, an audit status with its message, and a publish flag. The fields are public strings,
 * mirrored by getters and setters that copy values straight in and out without checks.
 */
package com.drareto.Iplus.model;

public class WDYS {

    public String Id;
    public String AddTime;
    public String Status;
    public String UserName;
    public String Uid;
    public String Content;
    public String Issue;
    /**
     * AuditStatus and AuditMsg are set separately; nothing clears the message when the status
     * changes.
     */
    public String AuditStatus;
    public String AuditMsg;
    public String Intro;
    public String HeadImg;
    /**
     * IsPublish is independent of AuditStatus here; the class does not stop a caller from setting
     * the two in conflicting ways.
     */
    public String IsPublish;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * Assigns without this. because the lowercase parameter does not shadow the capitalised field.
     */
    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getIssue() {
        return Issue;
    }

    public void setIssue(String Issue) {
        this.Issue = Issue;
    }

    public String getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(String AuditStatus) {
        this.AuditStatus = AuditStatus;
    }

    public String getAuditMsg() {
        return AuditMsg;
    }

    public void setAuditMsg(String AuditMsg) {
        this.AuditMsg = AuditMsg;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public String getIsPublish() {
        return IsPublish;
    }

    public void setIsPublish(String IsPublish) {
        this.IsPublish = IsPublish;
    }
}
