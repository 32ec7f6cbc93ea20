/*
 * Represents one alliance news post as public string fields with getters and setters that only
 * read or assign them. It carries the post body, links to its alliance and activity, engagement
 * counters, the praise state, and the audit and permission flags. All of these stay strings, so
 * parsing and validation are left to callers.
 */
package com.drareto.Iplus.model;

/*同盟动态实体*/
public class STDT {
	public String Id;// 动态ID
	/**
	 * OrgId and OrgName are set independently, so changing OrgId does not refresh the name.
	 */
	public String OrgId;// 所属社团ID
	public String OrgName;// 所属社团名称
	public String Title;// 动态标题
	public String Logo;// 社团logo
	/**
	 * LinkUrl and ImgUrl are kept as raw strings; nothing here checks that they are well-formed or
	 * non-empty.
	 */
	public String LinkUrl;//	活动链接地址	
	public String ImgUrl;// 动态图片
	public String Uid;// 动态发布用户ID
	public String Content;// 动态内容
	/**
	 * Comment, click and praise counts are strings. Incrementing one locally means parsing, adding
	 * and writing it back as text; for example, "12" becomes "13".
	 */
	public String CommentCount;// 评论数
	public String Phone;// 联系电话
	public String ClickNum;// 点击数量
	public String PraiseCount; // 点赞数量
	public String AddTime;// 添加时间
	public String PraiseStatus	;//点赞状态：1已赞，0,未赞
	/**
	 * The audit Status and AuditMsg travel together. The permission flags below are separate 0 or
	 * 1 strings and are not tied to Status here.
	 */
	public String Status;//	审核状态	0待审核,1 通过,2未过,3 审核/已修改再次提交,4已修改仍未通过 等等的状态
	public String AuditMsg;//		审核状态：未通过时，管理后台填写的未通过原因消息
	public String Level;//		级别id
	public String CanAdd;//	添加：0不可添加，1可添加
	public String CanEdit;//		编辑：0不可编辑, 1可编辑
	public String CanDelete;//		删除: 0不可删除,1可删除
	/**
	 * ActivityId links the post to an activity record. Property has no note, and its setter stores
	 * whatever string it receives.
	 */
	public String ActivityId;//活动Id
	public String Property;


	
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
	public String getActivityId() {
		return ActivityId;
	}
	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getProperty() {
		return Property;
	}
	public void setProperty(String property) {
		Property = property;
	}

   
}
