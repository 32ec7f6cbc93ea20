/*
 * Seven public String fields with setters only; there are no getters, so every value is read
 * straight from the public fields, and any field never set stays null.
 */
package com.drareto.Iplus.model;

/*栏目名称实体*/
public class MeothName {
	public String AddTime;
	public String DeptId;
	public String DeptName;
	public String Id;
	public String Name;
	public String Status;
	public String Type;

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public void setDeptId(String deptId) {
		DeptId = deptId;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public void setType(String type) {
		Type = type;
	}
}
