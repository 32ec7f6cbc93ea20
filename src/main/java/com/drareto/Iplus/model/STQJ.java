/*
 * Represents one region of an alliance as string fields with accessors that only read or assign
 * them.
 */
package com.drareto.Iplus.model;

/*同盟区域实体*/
public class STQJ {
	public String Id;// ID
	public String Name;// 区域名称
	public String OrgId;// 社团id
	/**
	 * Deleted regions stay in this type with Status "0", so list code must filter on the text
	 * value rather than rely on absence.
	 */
	public String Status;// 状态：0已删除，1正常
	public String Level;// 级别id
	/**
	 * The three permission flags are independent 0 or 1 strings; nothing here ties them to Status
	 * or Level.
	 */
	public String CanAdd;// 添加：0不可添加，1可添加
	public String CanEdit;// 编辑：0不可编辑, 1可编辑
	public String CanDelete;// 删除: 0不可删除,1可删除
	
	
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
	public String getOrgId() {
		return OrgId;
	}
	public void setOrgId(String orgId) {
		OrgId = orgId;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getLevel() {
		return Level;
	}
	public void setLevel(String level) {
		Level = level;
	}
	public String getCanAdd() {
		return CanAdd;
	}
	public void setCanAdd(String canAdd) {
		CanAdd = canAdd;
	}
	public String getCanEdit() {
		return CanEdit;
	}
	public void setCanEdit(String canEdit) {
		CanEdit = canEdit;
	}
	public String getCanDelete() {
		return CanDelete;
	}
	public void setCanDelete(String canDelete) {
		CanDelete = canDelete;
	}

   
}
