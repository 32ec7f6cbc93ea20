/*
 * Data holder for one appointment record with public fields. The first eight fields have
 * getter/setter pairs; DeptId, PId, Phone, Uid and UserName have setters only.
 */
package com.drareto.Iplus.model;

/*办事预约实体*/
public class BsYY {
	public String AddTime;
	public String DeptName;
	public String Id;
	public String Status;
	public String Title;
	public String TypeImgUrl;
	public String UseDate;
	public String UseTime;
	/**
	 * This field and the four after it have no getters, so code reads them through the public
	 * fields.
	 */
	public String DeptId;
	public String PId;
	public String Phone;
	public String Uid;
	public String UserName;

	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getDeptName() {
		return DeptName;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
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
	public String getTypeImgUrl() {
		return TypeImgUrl;
	}
	public void setTypeImgUrl(String typeImgUrl) {
		TypeImgUrl = typeImgUrl;
	}
	public String getUseDate() {
		return UseDate;
	}
	public void setUseDate(String useDate) {
		UseDate = useDate;
	}
	public String getUseTime() {
		return UseTime;
	}
	public void setUseTime(String useTime) {
		UseTime = useTime;
	}
	/**
	 * Setter-only fields start here; each stores its argument unchanged.
	 */
	public void setDeptId(String deptId) {
		DeptId = deptId;
	}
	public void setPId(String pId) {
		PId = pId;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
}
