/*
 * Holds one advertisement image record. Unlike the other models here, its fields are private, so
 * other classes reach them through the getters and setters.
 */
package com.drareto.Iplus.model;

//广告图实体
public class SerAdImgEntity {

	private String Id;// 广告ID
	private String Title;// 标题
	private String ImgUrl;// 图片
	/**
	 * Status is a string code, so showing only listed ads means comparing it with "1" as text;
	 * null means it was never set.
	 */
	private String Status;  //0未上架，1已上架
	/**
	 * DeptName and DeptId are set independently, and the setters do not check that they refer to
	 * the same alliance.
	 */
	private String DeptName;  //--广告添加项目组名称
	private String DeptId;   //--添加广告所属的社团ID
	private String LinkUrl;//		URL链接
	private String AddUserId;//添加广告的用户ID
	private String AddTime;// 添加时间
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}

	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	
	
	public String getDeptName() {
		return DeptName;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	
	public String getAddUserId() {
		return AddUserId;
	}
	public void setAddUserId(String addUserId) {
		AddUserId = addUserId;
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

	


}
