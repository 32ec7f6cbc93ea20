/*
 * Holds eleven public String fields; every field has a setter and only the first five have
 * getters. Nothing validates or converts a value, so Integral and AddTime stay as text that
 * callers must parse themselves.
 */
package com.drareto.Iplus.model;

/*我的义工（公益时长）实体*/
public class GYSC {
	public String AddTime;
	public String DeptName;
	public String Integral;
	public String Project;
	public String Tag;
	public String ActivityId;
	public String DeptId;
	public String Id;
	public String Identity;
	public String Status;
	public String Uid;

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
	public String getIntegral() {
		return Integral;
	}
	public void setIntegral(String integral) {
		Integral = integral;
	}
	public String getProject() {
		return Project;
	}
	public void setProject(String project) {
		Project = project;
	}
	public String getTag() {
		return Tag;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
	/**
	 * ActivityId through Uid have setters but no getters, so code reads these values straight from
	 * the public fields, and any field never set reads as null.
	 */
	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}
	public void setDeptId(String deptId) {
		DeptId = deptId;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setIdentity(String identity) {
		Identity = identity;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
}
