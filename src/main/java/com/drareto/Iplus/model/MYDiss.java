/*
 * Twelve public String fields with no logic; the first nine have getters and setters, and
 * ModularId, PId and Star have setters only.
 */
package com.drareto.Iplus.model;

/*我的评论实体*/
public class MYDiss {
	public String AddTime;
	public String Content;
	public String HeadImg;
	public String Id;
	/**
	 * Identity is stored as raw text; if it is shown with AssistantUtil.IdentityAdd it must be a
	 * JSON array of objects, and any text that fails to parse yields no badges.
	 */
	public String Identity;
	public String ImgUrl;
	public String Status;
	public String Title;
	public String UserName;
	public String ModularId;
	public String PId;
	/**
	 * Star is text, not a number, so a rating must be parsed before it can be compared; unset, it
	 * is null.
	 */
	public String Star;

	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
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
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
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
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public void setModularId(String modularId) {
		ModularId = modularId;
	}
	public void setPId(String pId) {
		PId = pId;
	}
	public void setStar(String star) {
		Star = star;
	}
}
