/*
 * Carries twelve public String fields with no logic; every field has a setter, while only the
 * first five (image, name, number, phone and service text) have getters.
 */
package com.drareto.Iplus.model;

/*网格员实体*/
public class GridMember {
	/**
	 * Values are kept exactly as set, with no trimming, null checks or defaults, so an unset field
	 * reads as null.
	 */
	public String GridHeaderImg;
	public String GridName;
	public String GridNum;
	public String GridPhone;
	public String ServiceContent;
	public String AddTime;
	public String DeptId;
	public String DeptName;
	public String GridType;
	public String Id;
	public String RcDeptId;
	public String Status;

	public String getGridHeaderImg() {
		return GridHeaderImg;
	}
	public void setGridHeaderImg(String gridHeaderImg) {
		GridHeaderImg = gridHeaderImg;
	}
	public String getGridName() {
		return GridName;
	}
	public void setGridName(String gridName) {
		GridName = gridName;
	}
	public String getGridNum() {
		return GridNum;
	}
	public void setGridNum(String gridNum) {
		GridNum = gridNum;
	}
	public String getGridPhone() {
		return GridPhone;
	}
	public void setGridPhone(String gridPhone) {
		GridPhone = gridPhone;
	}
	public String getServiceContent() {
		return ServiceContent;
	}
	public void setServiceContent(String serviceContent) {
		ServiceContent = serviceContent;
	}
	/**
	 * From AddTime on there are setters only; read these values through the public fields.
	 */
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public void setDeptId(String deptId) {
		DeptId = deptId;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	public void setGridType(String gridType) {
		GridType = gridType;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setRcDeptId(String rcDeptId) {
		RcDeptId = rcDeptId;
	}
	public void setStatus(String status) {
		Status = status;
	}
}
