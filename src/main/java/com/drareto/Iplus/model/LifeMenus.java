/*
 * Eight public String fields with no logic; Count, LinkUrl and Name have getters, and every field
 * has a setter.
 */
package com.drareto.Iplus.model;

/*生活服务分类实体*/
public class LifeMenus {
	/**
	 * Count and Rank are text, so sorting by Rank or using Count as a number needs parsing; string
	 * order differs from number order, for example "10" sorts before "9".
	 */
	public String Count;
	public String LinkUrl;
	public String Name;
	public String DeptId;
	public String Id;
	public String ImgUrl;
	public String Rank;
	public String Status;

	public String getCount() {
		return Count;
	}
	public void setCount(String count) {
		Count = count;
	}
	public String getLinkUrl() {
		return LinkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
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
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public void setRank(String rank) {
		Rank = rank;
	}
	public void setStatus(String status) {
		Status = status;
	}
}
