/*
 * Four public String fields; Id and Name have getters and setters, DeptId and Status only setters,
 * and nothing here validates any value.
 */
package com.drareto.Iplus.model;

/*服务类型实体*/
public class TsType {
	public String Id;
	public String Name;
	public String DeptId;
	public String Status;

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setDeptId(String deptId) {
		DeptId = deptId;
	}
	public void setStatus(String status) {
		Status = status;
	}
}
