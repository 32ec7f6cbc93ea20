/*
 * Fifteen public String fields with no behaviour beyond assignment; the first ten have getters and
 * setters, and AddTime, DeptId, DeptName, Status and TerritoryId have setters only.
 */
package com.drareto.Iplus.model;

/*社工实体*/
public class SGEntity {
	public String HeadImg;
	public String Id;
	public String Institutions;
	public String Introduce;
	/**
	 * IsPartyMember and Sex are strings rather than booleans or enums, so they hold whatever text
	 * is set and checks must compare text with equals; unset, they are null.
	 */
	public String IsPartyMember;
	public String Phone;
	public String ServiceGroups;
	public String Sex;
	/**
	 * Territory and TerritoryId are separate fields, and nothing keeps them consistent: setting
	 * one never changes the other.
	 */
	public String Territory;
	public String Username;
	public String AddTime;
	public String DeptId;
	public String DeptName;
	public String Status;
	public String TerritoryId;

	public String getHeadImg() {
		return HeadImg;
	}
	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getInstitutions() {
		return Institutions;
	}
	public void setInstitutions(String institutions) {
		Institutions = institutions;
	}
	public String getIntroduce() {
		return Introduce;
	}
	public void setIntroduce(String introduce) {
		Introduce = introduce;
	}
	public String getIsPartyMember() {
		return IsPartyMember;
	}
	public void setIsPartyMember(String isPartyMember) {
		IsPartyMember = isPartyMember;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getServiceGroups() {
		return ServiceGroups;
	}
	public void setServiceGroups(String serviceGroups) {
		ServiceGroups = serviceGroups;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getTerritory() {
		return Territory;
	}
	public void setTerritory(String territory) {
		Territory = territory;
	}
	public String getUsername() {
		return Username;
	}
	public void setUsername(String username) {
		Username = username;
	}
	/**
	 * These setters have no matching getters; read the values from the public fields.
	 */
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public void setDeptId(String deptId) {
		DeptId = deptId;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public void setTerritoryId(String territoryId) {
		TerritoryId = territoryId;
	}
}
