/*
 * Holds one alliance album photo as five string fields with plain accessors.
 */
package com.drareto.Iplus.model;

/*同盟相册实体*/
public class STXC {
	public String Id;// 相册ID
	public String OrgId;// 社团id
	public String ImgUrl;// 图片URL
	/**
	 * Status is text, so hiding photos with status 0 means comparing the string. An unset Status
	 * reads as null rather than either code.
	 */
	public String Status;//	状态: 0不显示,1显示		
	public String Content;//内容
	

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getOrgId() {
		return OrgId;
	}

	public void setOrgId(String orgId) {
		OrgId = orgId;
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

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

   
}
