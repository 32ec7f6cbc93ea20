/*
 * Holds one record made only of string fields, each reachable both as a public field and through a
 * matching getter and setter. Counts such as VouchersNum, UsableNum, UserUsableNum and Integral,
 * and time values such as TimeLength and ExpirationTime, are kept as text, so any parsing into
 * numbers or dates is left to the caller. Setters store what they are given with no checks, and
 * unset fields stay null.
 */
package com.drareto.Iplus.model;

public class YHJModel {

	public String Id;
	public String BusinessId;
	public String BusinessName;
	
	public String VouchersType;
	public String VouchersNum;
	
	public String VouchersName;
	public String ImgUrl;
	public String TimeLength;
	
	/**
	 * UsableNum and UserUsableNum are separate values; nothing in this class relates or compares
	 * them.
	 */
	public String UsableNum;
	public String UserUsableNum;
	public String Integral;
	public String ExpirationTime;
	/**
	 * Each accessor reads or writes the public field directly, so writing the field and calling
	 * the setter have the same effect.
	 */
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getBusinessId() {
		return BusinessId;
	}
	public void setBusinessId(String businessId) {
		BusinessId = businessId;
	}
	public String getBusinessName() {
		return BusinessName;
	}
	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}
	public String getVouchersType() {
		return VouchersType;
	}
	public void setVouchersType(String vouchersType) {
		VouchersType = vouchersType;
	}
	public String getVouchersNum() {
		return VouchersNum;
	}
	public void setVouchersNum(String vouchersNum) {
		VouchersNum = vouchersNum;
	}
	
	
	public String getVouchersName() {
		return VouchersName;
	}
	public void setVouchersName(String vouchersName) {
		VouchersName = vouchersName;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getTimeLength() {
		return TimeLength;
	}
	public void setTimeLength(String timeLength) {
		TimeLength = timeLength;
	}
	public String getUsableNum() {
		return UsableNum;
	}
	public void setUsableNum(String usableNum) {
		UsableNum = usableNum;
	}
	public String getUserUsableNum() {
		return UserUsableNum;
	}
	public void setUserUsableNum(String userUsableNum) {
		UserUsableNum = userUsableNum;
	}
	public String getIntegral() {
		return Integral;
	}
	public void setIntegral(String integral) {
		Integral = integral;
	}
	public String getExpirationTime() {
		return ExpirationTime;
	}
	public void setExpirationTime(String expirationTime) {
		ExpirationTime = expirationTime;
	}
	
	
}
