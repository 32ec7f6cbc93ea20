/*
 * Six public String fields; ImgUrl and Name have getters and setters, while DeptId, Id, LinkUrl
 * and Status have setters only and are read from the fields. Unset values stay null.
 */
package com.drareto.Iplus.model;

/*生活圈菜单实体*/
public class LifeMenu {
	public String ImgUrl;
	public String Name;
	public String DeptId;
	public String Id;
	public String LinkUrl;
	public String Status;

	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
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
	public void setId(String id) {
		Id = id;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	public void setStatus(String status) {
		Status = status;
	}
}
