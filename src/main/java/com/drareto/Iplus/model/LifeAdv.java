/*
 * Six public String fields; only ImgUrl has a getter, and the rest are written through setters and
 * read from the public fields. No value is checked, so unset fields are null.
 */
package com.drareto.Iplus.model;

/*生活圈广告实体*/
public class LifeAdv {
	public String ImgUrl;
	public String DeptId;
	public String Id;
	public String LinkUrl;
	public String Status;
	public String Title;

	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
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
	public void setTitle(String title) {
		Title = title;
	}
}
