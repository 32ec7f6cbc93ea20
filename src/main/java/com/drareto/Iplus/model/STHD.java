/*
 * Models one alliance activity with public fields and matching accessors that only read or assign
 * them. Apart from Imgbitmap, which holds an Android Bitmap, every field is a string, so callers
 * parse and compare the times, counts, progress text and status codes. The cover is held twice, as
 * ImgUrl text and as the in-memory Imgbitmap, and nothing here keeps the two in step.
 */
package com.drareto.Iplus.model;

import android.graphics.Bitmap;

/*同盟活动实体*/
public class STHD {

	public String Id;// 活动ID
	public String OrgId;// 同盟ID
	public String OrgName;// 同盟名称
	public String Title;// 活动标题
	public String Progress;// 活动进度提示
	public String ImgUrl;// 活动封面
	/**
	 * The setter stores the reference, so every holder of this object shares the same Bitmap;
	 * recycling it elsewhere affects this field too.
	 */
	public Bitmap Imgbitmap;//图片
	/**
	 * Start and end times are plain strings; nothing checks their format or that the end follows
	 * the start.
	 */
	public String ActivityStartTime;// 活动开始时间
	public String ActivityEndTime;// 活动结束时间
	public String Address;// 活动地址
	/**
	 * Property is a string code from 1 to 3, so a branch on it compares text such as "2" with
	 * equals.
	 */
	public String Property;// 活动属性 1招募活动 2公示活动 3结束
	/**
	 * JoinStatus and SignStatus both describe participation but are separate fields. SignStatus
	 * has the wider code set, and setting one never updates the other.
	 */
	public String JoinStatus;// 参加状态 1申请加入 2已参加
	public String CollectionStatus;// 收藏状态 0未收藏 1已收藏
	public String PraiseStatus;// 点赞状态 0未点赞 1已赞
	/**
	 * ActivityTime holds decimal text such as "6.0". Double.parseDouble reads it as 6.0 hours,
	 * while Integer.parseInt would throw on the decimal point.
	 */
	public String ActivityTime;// 活动时长（如6.0小时，2.0小时）
	/**
	 * The head counts are strings. Summing PeopleNum "3" and VolunteersNum "2" needs parsing
	 * first, or string concatenation yields "32".
	 */
	public String PeopleNum;// 报名人数
	public String VolunteersNum;// 志愿者人数
	public String NewJoinNum;// 公示参加人数
	public String SignStatus;// 参加状态 1申请加入 2已参加,3报名/申请通过 4报名/申请不通过 5 志愿者
	public String CanAdd;// 添加：0不可添加，1可添加
	public String CanEdit;// 编辑：0不可编辑, 1可编辑
	public String CanDelete;// 删除: 0不可删除,1可删除
	/**
	 * Audit Status and AuditMsg pair up; the permission flags above are separate 0 or 1 strings.
	 */
	public String Status;// 审核状态 0待审核,1 通过,2未过,3 审核/已修改再次提交,4已修改仍未通过
	public String AuditMsg;// 审核状态：未通过时，管理后台填写的未通过原因消息
	public String Type;// 所属类型ID
	public String ClickNum;// 点击数量
	public String PraiseCount;// 点赞数量
	public String LinkUrl;// 活动链接地址
	/**
	 * IsWriteBriefing is a 0 or 1 string, while BriefingId and BriefingStatus stay null until
	 * their setters run.
	 */
	public String IsWriteBriefing;// 是否可以填写简报 0不可以，1可以
	public String BriefingId;// 简报id
	public String BriefingStatus;// 简报审核状态
	


	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}



	public String getActivityStartTime() {
		return ActivityStartTime;
	}

	public void setActivityStartTime(String activityStartTime) {
		ActivityStartTime = activityStartTime;
	}

	public String getActivityEndTime() {
		return ActivityEndTime;
	}

	public void setActivityEndTime(String activityEndTime) {
		ActivityEndTime = activityEndTime;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	



	public String getPeopleNum() {
		return PeopleNum;
	}

	public void setPeopleNum(String peopleNum) {
		PeopleNum = peopleNum;
	}

	



	public String getNewJoinNum() {
		return NewJoinNum;
	}

	public void setNewJoinNum(String newJoinNum) {
		NewJoinNum = newJoinNum;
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

	public String getProgress() {
		return Progress;
	}

	public void setProgress(String progress) {
		Progress = progress;
	}

	public String getProperty() {
		return Property;
	}

	public void setProperty(String property) {
		Property = property;
	}

	public String getJoinStatus() {
		return JoinStatus;
	}

	public void setJoinStatus(String joinStatus) {
		JoinStatus = joinStatus;
	}

	public String getCollectionStatus() {
		return CollectionStatus;
	}

	public void setCollectionStatus(String collectionStatus) {
		CollectionStatus = collectionStatus;
	}

	public String getPraiseStatus() {
		return PraiseStatus;
	}

	public void setPraiseStatus(String praiseStatus) {
		PraiseStatus = praiseStatus;
	}

	public String getActivityTime() {
		return ActivityTime;
	}

	public void setActivityTime(String activityTime) {
		ActivityTime = activityTime;
	}

	public String getVolunteersNum() {
		return VolunteersNum;
	}

	public void setVolunteersNum(String volunteersNum) {
		VolunteersNum = volunteersNum;
	}

	public String getSignStatus() {
		return SignStatus;
	}

	public void setSignStatus(String signStatus) {
		SignStatus = signStatus;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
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

	public Bitmap getImgbitmap() {
		return Imgbitmap;
	}

	public void setImgbitmap(Bitmap imgbitmap) {
		Imgbitmap = imgbitmap;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public String getIsWriteBriefing() {
		return IsWriteBriefing;
	}

	public void setIsWriteBriefing(String isWriteBriefing) {
		IsWriteBriefing = isWriteBriefing;
	}

	/**
	 * This is the getter for BriefingId, paired with setBriefingId below, so callers must use this
	 * spelling.
	 */
	public String getBbriefingId() {
		return BriefingId;
	}

	public void setBriefingId(String briefingId) {
		BriefingId = briefingId;
	}

	public String getBriefingStatus() {
		return BriefingStatus;
	}

	public void setBriefingStatus(String briefingStatus) {
		BriefingStatus = briefingStatus;
	}
}
