/*
 * Holds one alliance history entry as four string fields with plain accessors.
 */
package com.drareto.Iplus.model;

/*同盟历程实体*/
public class STLY {
	public String Id;	
	public String DeptId ;//社团id
	/**
	 * AddTime is text, so ordering entries by time needs parsing or a sortable format.
	 */
	public String AddTime ;//添加时间
	public String Type;//时间类型
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getDeptId() {
		return DeptId;
	}
	public void setDeptId(String deptId) {
		DeptId = deptId;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	
}
