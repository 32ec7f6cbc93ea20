/*
 * Carries one community or association service record as public string fields, each paired with a
 * getter and setter that read or assign the field directly. Counts, flags and status codes all
 * stay strings, so nothing here parses or validates them. Callers compare against string codes or
 * convert to numbers themselves, and any field can be null when unset.
 */
package com.drareto.Iplus.model;

/*社区服务实体*/
public class SQST {
	public String Id;  //社区ID
	public String OrgName; // 社区名称
	public String Logo; // Logo
	public String BgImgUrl; //背景图片
	public String Address; //地址
	public String OrgType; //社区类型
	public String ContactPeople; //联系人
	public String ContactPhone ; // 联系电话
	/**
	 * Type and TypeId carry the same 1 and 2 codes in their comments, but nothing here keeps them
	 * in step, so setting one never changes the other.
	 */
	public String Type; // 所属类型ID 1 社团 2社区
	public String TypeId;  // 所属类型名称  1社团 2社区
	public String Introduce ;  //同盟介绍
	/**
	 * Click and member counts are strings; arithmetic on them needs parsing, which fails on null
	 * or empty values.
	 */
	public String ClickNum;  //点击数量
	public String MenbersCount; //成员数量
	/**
	 * The audit status is a string code from 0 to 4, so a check such as equals("2") must use
	 * string comparison. AuditMsg pairs with it as the reason text for a failed review.
	 */
	public String Status;//审核状态：0待审核，1通过，2未过，3 审核/已修改再次提交，4已修改仍未通过 的状态
	public String AuditMsg;//审核状态：未通过时，管理后台填写的未通过原因消息
	public String Level;//级别id
	/**
	 * The three permission flags are independent 0 or 1 strings; nothing here derives one from
	 * another or from Status.
	 */
	public String CanAdd;//添加：0不可添加，1可添加
	public String CanEdit;//编辑：0不可编辑, 1可编辑
	public String CanDelete;//删除: 0不可删除,1可删除
	public String DataType; // 0 后台数据,1新建数据
	public String TimeLength ; //时长
	public String JoinStatus ;   //   备注 ：参加社区状态（ 返回1 否则是0,显示 参加 、去管理）
    public String PraiseCount;//点赞数量
    /**
     * Praise count and praise status are set separately, so toggling a like means updating both
     * fields.
     */
    public String PraiseStatus;//点赞状态：1已赞，0,未赞
    public String OrgUid;//用户ID
    public String OrgTerritory;//    参加 OrgTerritory
	

	
	/**
	 * The getters and setters below follow no field order and add no logic; each touches only its
	 * own field.
	 */
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getOrgName() {
		return OrgName;
	}
	public void setOrgName(String orgName) {
		OrgName = orgName;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public String getBgImgUrl() {
		return BgImgUrl;
	}
	public void setBgImgUrl(String bgImgUrl) {
		BgImgUrl = bgImgUrl;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getOrgType() {
		return OrgType;
	}
	public void setOrgType(String orgType) {
		OrgType = orgType;
	}
	public String getContactPeople() {
		return ContactPeople;
	}
	public void setContactPeople(String contactPeople) {
		ContactPeople = contactPeople;
	}
	public String getContactPhone() {
		return ContactPhone;
	}
	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}
	public String getIntroduce() {
		return Introduce;
	}
	public void setIntroduce(String introduce) {
		Introduce = introduce;
	}
	public String getClickNum() {
		return ClickNum;
	}
	public void setClickNum(String clickNum) {
		ClickNum = clickNum;
	}
	public String getMenbersCount() {
		return MenbersCount;
	}
	public void setMenbersCount(String menbersCount) {
		MenbersCount = menbersCount;
	}
	public String getJoinStatus() {
		return JoinStatus;
	}
	public void setJoinStatus(String joinStatus) {
		JoinStatus = joinStatus;
	}
	public String getTimeLength() {
		return TimeLength;
	}
	public void setTimeLength(String timeLength) {
		TimeLength = timeLength;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getTypeId() {
		return TypeId;
	}
	public void setTypeId(String typeId) {
		TypeId = typeId;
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
	public String getDataType() {
		return DataType;
	}
	public void setDataType(String dataType) {
		DataType = dataType;
	}
	public String getOrgTerritory() {
		return OrgTerritory;
	}
	public void setOrgTerritory(String orgTerritory) {
		OrgTerritory = orgTerritory;
	}
	public String getPraiseStatus() {
		return PraiseStatus;
	}
	public void setPraiseStatus(String praiseStatus) {
		PraiseStatus = praiseStatus;
	}
	public String getPraiseCount() {
		return PraiseCount;
	}
	public void setPraiseCount(String praiseCount) {
		PraiseCount = praiseCount;
	}
	public String getOrgUid() {
		return OrgUid;
	}
	public void setOrgUid(String orgUid) {
		OrgUid = orgUid;
	}


	
   
}
