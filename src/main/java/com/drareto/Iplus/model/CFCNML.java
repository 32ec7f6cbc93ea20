/*
 * Data holder for one new-message entry with public fields. AddTime through UserName, including
 * PId, have getter/setter pairs; BeReplyUid, Id, ModularId and Uid have setters only. Every
 * accessor reads or writes its field directly, with no conversion or checks.
 */
package com.drareto.Iplus.model;

/*益趣秀新消息实体*/
public class CFCNML {
	public String AddTime;
	public String BeReplyUserName;
	public String Content;
	public String HeadImg;
	public String Identity;
	public String IsReply;
	public String LookStatus;
	public String PContent;
	public String PId;
	public String Type;
	public String UserName;
	/**
	 * This field and the three after it have no getters, so code reads them through the public
	 * fields.
	 */
	public String BeReplyUid;
	public String Id;
	public String ModularId;
	public String Uid;

	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getBeReplyUserName() {
		return BeReplyUserName;
	}
	public void setBeReplyUserName(String beReplyUserName) {
		BeReplyUserName = beReplyUserName;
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
	public String getIsReply() {
		return IsReply;
	}
	public void setIsReply(String isReply) {
		IsReply = isReply;
	}
	public String getLookStatus() {
		return LookStatus;
	}
	public void setLookStatus(String lookStatus) {
		LookStatus = lookStatus;
	}
	public String getPContent() {
		return PContent;
	}
	public void setPContent(String pContent) {
		PContent = pContent;
	}
	public String getPId() {
		return PId;
	}
	public void setPId(String pId) {
		PId = pId;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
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
	public void setBeReplyUid(String beReplyUid) {
		BeReplyUid = beReplyUid;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setModularId(String modularId) {
		ModularId = modularId;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
}
