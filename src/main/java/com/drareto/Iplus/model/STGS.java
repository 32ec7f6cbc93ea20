/*
 * Holds one alliance record with the same string fields as the news entity except ActivityId and
 * Property, each exposed through a getter and setter with no logic. Because every value is a
 * string, callers compare or parse counts, status codes and flags, and unset fields read as null.
 */
package com.drareto.Iplus.model;

/*同盟实体*/
public class STGS {
	public String Id;// ID
	/**
	 * The owning alliance id and name are independent fields; updating one leaves the other
	 * unchanged.
	 */
	public String OrgId;// 所属社团ID
	public String OrgName;// 所属社团名称
	public String Title;// 标题
	public String Logo;// 图标
	public String ImgUrl;// 图片
	public String Uid;// 发布用户ID
	public String Content;// 内容
	/**
	 * Counts stay strings, so a praise toggle that moves "5" to "6" must parse, add and set the
	 * text back, together with PraiseStatus.
	 */
	public String CommentCount;// 评论数
	public String Phone;// 联系电话
	public String ClickNum;// 点击数量
	public String PraiseCount; // 点赞数量
	public String AddTime;// 添加时间
	public String PraiseStatus	;//点赞状态：1已赞，0,未赞
	/**
	 * Status follows the 0 to 4 audit codes, and AuditMsg is the matching rejection text. The
	 * three permission flags after it are independent 0 or 1 strings.
	 */
	public String Status;//	审核状态	0待审核,1 通过,2未过,3 审核/已修改再次提交,4已修改仍未通过 等等的状态
	public String AuditMsg;//		审核状态：未通过时，管理后台填写的未通过原因消息
	public String Level;//		级别id
	public String CanAdd;//	添加：0不可添加，1可添加
	public String CanEdit;//		编辑：0不可编辑, 1可编辑
	public String CanDelete;//		删除: 0不可删除,1可删除
	/**
	 * LinkUrl is declared last, but its accessors sit among the others; order in this class
	 * carries no meaning.
	 */
	public String LinkUrl;//	链接地址
	
 
	
	
	/**
	 * The accessors follow no fixed order and add no checks; each reads or writes only its own
	 * field.
	 */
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
	public String getOrgName() {
		return OrgName;
	}
	public void setOrgName(String orgName) {
		OrgName = orgName;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
	public String getCommentCount() {
		return CommentCount;
	}
	public void setCommentCount(String commentCount) {
		CommentCount = commentCount;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getClickNum() {
		return ClickNum;
	}
	public void setClickNum(String clickNum) {
		ClickNum = clickNum;
	}
	public String getPraiseCount() {
		return PraiseCount;
	}
	public void setPraiseCount(String praiseCount) {
		PraiseCount = praiseCount;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getPraiseStatus() {
		return PraiseStatus;
	}
	public void setPraiseStatus(String praiseStatus) {
		PraiseStatus = praiseStatus;
	}
	public String getLinkUrl() {
		return LinkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getAuditMsg() {
		return AuditMsg;
	}
	public void setAuditMsg(String auditMsg) {
		AuditMsg = auditMsg;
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
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	
	

   
}
