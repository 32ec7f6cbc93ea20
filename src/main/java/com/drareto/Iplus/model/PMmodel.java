/*
 * Eight public String fields; all but Id have getters and setters, and Id has only a setter.
 */
package com.drareto.Iplus.model;

/*积分排名实体*/
public class PMmodel {
	public String DeptName;
	public String HeadImg;
	public String Identity;
	/**
	 * Integral is text, so ordering by it needs numeric parsing, since string order puts "100"
	 * before "20".
	 */
	public String Integral;
	/**
	 * Nothing in this class derives Rank from Integral; Rank holds only the value assigned to it.
	 */
	public String Rank;
	public String Uid;
	public String UserName;
	public String Id;

	public String getDeptName() {
		return DeptName;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	public String getHeadImg() {
		return HeadImg;
	}
	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}
	public String getIdentity() {
		return Identity;
	}
	public void setIdentity(String identity) {
		Identity = identity;
	}
	public String getIntegral() {
		return Integral;
	}
	public void setIntegral(String integral) {
		Integral = integral;
	}
	public String getRank() {
		return Rank;
	}
	public void setRank(String rank) {
		Rank = rank;
	}
	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public void setId(String id) {
		Id = id;
	}
}
