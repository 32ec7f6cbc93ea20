/*
 * Data holder for one post. It has public string fields plus two nested lists: comments as
 * FunShowDiss and praise entries as PraiseList. Zk is the only field with a starting value.
 * Address, AuthenticationImgUrl and Topic have setters only; every other field has a getter/setter
 * pair.
 */
package com.drareto.Iplus.model;

import java.util.List;

/*益趣秀动态实体*/
public class FunShow {
	public String AddTime;
	public String Authentication;
	public String CanDelete;
	public String Content;
	/**
	 * Comments on this post; stays null until setDissTotal is called or the field is assigned.
	 */
	public List<FunShowDiss> DissTotal;
	public String HeadImg;
	public String Id;
	public String Identity;
	public String ImgUrl;
	public String PraiseCount;
	/**
	 * This field shares its name with its element type; Java resolves each use by context.
	 */
	public List<PraiseList> PraiseList;
	public String PraiseStatus;
	public String Uid;
	public String UserName;
	/**
	 * Every new instance starts at "0", so getZk never returns null unless a caller sets null.
	 */
	public String Zk = "0";// 全文状态：0初始化 1收缩 2展开 -1不展开
	/**
	 * This field and the two after it have no getters, so code reads them through the public
	 * fields.
	 */
	public String Address;
	public String AuthenticationImgUrl;
	public String Topic;

	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getAuthentication() {
		return Authentication;
	}
	public void setAuthentication(String authentication) {
		Authentication = authentication;
	}
	public String getCanDelete() {
		return CanDelete;
	}
	public void setCanDelete(String canDelete) {
		CanDelete = canDelete;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public List<FunShowDiss> getDissTotal() {
		return DissTotal;
	}
	public void setDissTotal(List<FunShowDiss> dissTotal) {
		DissTotal = dissTotal;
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
	public String getPraiseCount() {
		return PraiseCount;
	}
	public void setPraiseCount(String praiseCount) {
		PraiseCount = praiseCount;
	}
	public List<PraiseList> getPraiseList() {
		return PraiseList;
	}
	public void setPraiseList(List<PraiseList> praiseList) {
		PraiseList = praiseList;
	}
	public String getPraiseStatus() {
		return PraiseStatus;
	}
	public void setPraiseStatus(String praiseStatus) {
		PraiseStatus = praiseStatus;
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
	public String getZk() {
		return Zk;
	}
	public void setZk(String zk) {
		Zk = zk;
	}
	/**
	 * Setter-only fields start here; each stores its argument unchanged.
	 */
	public void setAddress(String address) {
		Address = address;
	}
	public void setAuthenticationImgUrl(String authenticationImgUrl) {
		AuthenticationImgUrl = authenticationImgUrl;
	}
	public void setTopic(String topic) {
		Topic = topic;
	}
}
