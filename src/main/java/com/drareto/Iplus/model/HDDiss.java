/*
 * Stores eleven public String fields with no validation or conversion; all have setters and the
 * first six have getters.
 */
package com.drareto.Iplus.model;

/*活动评价实体*/
public class HDDiss {
	public String AddTime;
	/**
	 * Grade is held as text, so comparing or averaging grades means parsing it first; a field
	 * never set stays null.
	 */
	public String Grade;
	public String HeadImg;
	public String Identity;
	public String Suggest;
	public String UserName;
	public String Id;
	public String ImgUrl;
	public String Phone;
	public String Status;
	public String Tag;

	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getGrade() {
		return Grade;
	}
	public void setGrade(String grade) {
		Grade = grade;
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
	public String getSuggest() {
		return Suggest;
	}
	public void setSuggest(String suggest) {
		Suggest = suggest;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	/**
	 * Id, ImgUrl, Phone, Status and Tag have setters only and are read from the public fields.
	 */
	public void setId(String id) {
		Id = id;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
}
