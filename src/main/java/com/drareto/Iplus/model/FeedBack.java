/*
 * Data holder for one feedback record with public fields. AddTime through UserName have
 * getter/setter pairs; Contact, Id and TName have setters only. Accessors pass values straight
 * through without checks.
 */
package com.drareto.Iplus.model;

/*意见反馈实体*/
public class FeedBack {
	public String AddTime;
	public String AuditMsg;
	public String AuditTime;
	public String Content;
	public String HeadImg;
	public String Identity;
	public String ImgUrl;
	public String ParentLevelName;
	public String Status;
	public String SublevelName;
	public String Tag;
	public String UserName;
	/**
	 * This field and the two after it have no getters, so code reads them through the public
	 * fields.
	 */
	public String Contact;
	public String Id;
	public String TName;

	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getAuditMsg() {
		return AuditMsg;
	}
	public void setAuditMsg(String auditMsg) {
		AuditMsg = auditMsg;
	}
	public String getAuditTime() {
		return AuditTime;
	}
	public void setAuditTime(String auditTime) {
		AuditTime = auditTime;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getHeadImg() {
		return HeadImg;
	}
	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}
	public String getIdentity() {
		return Identity;
	}
	public void setIdentity(String identity) {
		Identity = identity;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getParentLevelName() {
		return ParentLevelName;
	}
	public void setParentLevelName(String parentLevelName) {
		ParentLevelName = parentLevelName;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getSublevelName() {
		return SublevelName;
	}
	public void setSublevelName(String sublevelName) {
		SublevelName = sublevelName;
	}
	public String getTag() {
		return Tag;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	/**
	 * Setter-only fields start here; each stores its argument unchanged.
	 */
	public void setContact(String contact) {
		Contact = contact;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setTName(String tName) {
		TName = tName;
	}
}
