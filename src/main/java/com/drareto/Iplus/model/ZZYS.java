/*
 * Record of string fields (Id, LinkUrl, EndType, Status, AddTime, Issue, DeptId, ImgUrl), each
 * public and also reachable through a getter and setter that store values as given.
 */
package com.drareto.Iplus.model;

public class ZZYS {

	public String Id;
	public String LinkUrl;
	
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

	public String getEndType() {
		return EndType;
	}

	public void setEndType(String endType) {
		EndType = endType;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getIssue() {
		return Issue;
	}

	public void setIssue(String issue) {
		Issue = issue;
	}

	public String getDeptId() {
		return DeptId;
	}

	public void setDeptId(String deptId) {
		DeptId = deptId;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	/**
	 * These fields are declared after the accessors that use them; Java resolves fields across the
	 * whole class, so this order has no effect.
	 */
	public String EndType;
	public String Status;
	public String AddTime;
	public String Issue;
	public String DeptId;
	public String ImgUrl;
}
