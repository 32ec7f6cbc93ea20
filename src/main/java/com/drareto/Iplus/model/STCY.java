/*
 * Describes one member of an alliance with public string fields and plain accessors that read or
 * assign each field with no checks. Identity, contact details, counts and role codes all stay
 * strings, so callers parse numbers such as Age or Integral and compare codes as text.
 */
package com.drareto.Iplus.model;

/*同盟成员实体*/
public class STCY {
	/**
	 * Id, OrgId and Uid are three separate string keys; the setters never derive one from another.
	 */
	public String Id;	
	public String OrgId ;//同盟id
	public String OrgName ;//同盟名称
	public String Username;	//	真实姓名
	public String HeadImg;	//		头像	
	public String Sex;//	性别
	public String Uid;	//ID
	public String TimeLength;//时长
	public String Phone;//手机号	
	public String Age;//	年龄	
	/**
	 * Type selects which member list the record belongs to, and Status marks an admin versus an
	 * ordinary member. Both are string codes, so compare them with equals rather than ==.
	 */
	public String Type;//	类型：	1：全部成员，2：可添加成员，3：已是成员，4：已向同盟发出申请的志愿者 	
	public String Status;//	管理员字段 0普通成员 1 管理员
	public String ActivityCount;//	-- 活动次数  服务人数 	 	
	public String Specialty;//	专长	
	/**
	 * The default of 0 in its note is not applied here: an object whose setter was never called
	 * holds null.
	 */
	public String Integral;//	积分	默认0
	public String Identity;//身份	
	
	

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

	public String getOrgId() {
		return OrgId;
	}

	public void setOrgId(String orgId) {
		OrgId = orgId;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public String getTimeLength() {
		return TimeLength;
	}

	public void setTimeLength(String timeLength) {
		TimeLength = timeLength;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		Age = age;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getActivityCount() {
		return ActivityCount;
	}

	public void setActivityCount(String activityCount) {
		ActivityCount = activityCount;
	}

	public String getSpecialty() {
		return Specialty;
	}

	public void setSpecialty(String specialty) {
		Specialty = specialty;
	}

	public String getIntegral() {
		return Integral;
	}

	public void setIntegral(String integral) {
		Integral = integral;
	}

	public String getIdentity() {
		return Identity;
	}

	public void setIdentity(String identity) {
		Identity = identity;
	}


	
}
