/*
 * Fourteen public String fields with no logic; the first eight have getters and setters, and the
 * remaining six have only setters.
 */
package com.drareto.Iplus.model;

/*政务政策咨询实体*/
public class Office {
	public String AddTime;
	public String Id;
	/**
	 * LinkUrl and Phone are stored as given; passing them to AssistantUtil.Jump hands both on
	 * unchanged as the url and phone extras.
	 */
	public String LinkUrl;
	public String Phone;
	public String Title;
	public String Type;
	public String TypeId;
	public String TypeImgUrl;
	/**
	 * ClickNum is text, so incrementing or sorting by clicks needs parsing; string order puts "10"
	 * before "9".
	 */
	public String ClickNum;
	public String Content;
	public String DeptId;
	public String DeptName;
	public String ImgUrl;
	public String Status;

	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getLinkUrl() {
		return LinkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getTypeId() {
		return TypeId;
	}
	public void setTypeId(String typeId) {
		TypeId = typeId;
	}
	public String getTypeImgUrl() {
		return TypeImgUrl;
	}
	public void setTypeImgUrl(String typeImgUrl) {
		TypeImgUrl = typeImgUrl;
	}
	/**
	 * From ClickNum on there are setters only; read Content, DeptId and the rest from the fields.
	 */
	public void setClickNum(String clickNum) {
		ClickNum = clickNum;
	}
	public void setContent(String content) {
		Content = content;
	}
	public void setDeptId(String deptId) {
		DeptId = deptId;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public void setStatus(String status) {
		Status = status;
	}
}
