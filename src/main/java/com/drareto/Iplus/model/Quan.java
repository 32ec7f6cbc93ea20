/*
 * Thirteen public String fields with no logic; the first seven have getters and setters, and the
 * last six have setters only.
 */
package com.drareto.Iplus.model;

/*券包实体*/
public class Quan {
	public String Id;
	/**
	 * ExpirationTime is kept as text; this class neither parses it nor compares it with the
	 * current time, so any expiry check must parse it elsewhere.
	 */
	public String ExpirationTime;
	public String MerchantLogo;
	public String MerchantName;
	public String Status;
	public String VouchersName;
	/**
	 * VouchersNum is text as well; arithmetic on it needs parsing, and null means it was never
	 * set.
	 */
	public String VouchersNum;
	public String AddTime;
	public String DeptId;
	public String DeptName;
	public String MerchantId;
	public String Uid;
	public String VouchersId;

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getExpirationTime() {
		return ExpirationTime;
	}
	public void setExpirationTime(String expirationTime) {
		ExpirationTime = expirationTime;
	}
	public String getMerchantLogo() {
		return MerchantLogo;
	}
	public void setMerchantLogo(String merchantLogo) {
		MerchantLogo = merchantLogo;
	}
	public String getMerchantName() {
		return MerchantName;
	}
	public void setMerchantName(String merchantName) {
		MerchantName = merchantName;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getVouchersName() {
		return VouchersName;
	}
	public void setVouchersName(String vouchersName) {
		VouchersName = vouchersName;
	}
	public String getVouchersNum() {
		return VouchersNum;
	}
	public void setVouchersNum(String vouchersNum) {
		VouchersNum = vouchersNum;
	}
	/**
	 * AddTime through VouchersId have no getters and are read from the public fields.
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
	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
	public void setVouchersId(String vouchersId) {
		VouchersId = vouchersId;
	}
}
