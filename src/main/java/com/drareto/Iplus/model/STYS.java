/*
 * Describes one numbered issue record of an alliance as string fields with accessors that only
 * read or assign them.
 */
package com.drareto.Iplus.model;

/*同盟实体*/
public class STYS {
	public String Id;
	/**
	 * Issue is text, so ordering issues numerically needs parsing; compared as strings, "10" sorts
	 * before "9".
	 */
	public String Issue ;//期号
	/**
	 * EndType is a 1 or 2 string code and is not checked here.
	 */
	public String EndType ;//结束方式	1 手动  2 自动
	public String AddTime;//添加时间
	public String LinkUrl;//	链接	
	public String DeptId ;//	社团id
	public String ImgUrl;//	图片URL


	


	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getIssue() {
		return Issue;
	}

	public void setIssue(String issue) {
		Issue = issue;
	}

	public String getEndType() {
		return EndType;
	}

	public void setEndType(String endType) {
		EndType = endType;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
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


	
	
}
