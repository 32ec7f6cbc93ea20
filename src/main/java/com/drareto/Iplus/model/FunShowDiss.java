/*
 * Data holder for one comment or reply with public fields. BeReplyUid through UserName have
 * getter/setter pairs; ModularId and PId have setters only, so code reads those two through the
 * public fields.
 */
package com.drareto.Iplus.model;

/*益趣秀评论实体*/
public class FunShowDiss {
	public String BeReplyUid;
	public String BeReplyUserName;
	public String Content;
	public String Id;
	public String IsReply;
	public String Uid;
	public String UserName;
	public String ModularId;
	public String PId;

	public String getBeReplyUid() {
		return BeReplyUid;
	}
	public void setBeReplyUid(String beReplyUid) {
		BeReplyUid = beReplyUid;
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
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getIsReply() {
		return IsReply;
	}
	public void setIsReply(String isReply) {
		IsReply = isReply;
	}
	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		Uid = uid;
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
	public void setModularId(String modularId) {
		ModularId = modularId;
	}
	public void setPId(String pId) {
		PId = pId;
	}
}
