/*
 * Holds one praise record as six public String fields; the methods only copy values in or out,
 * with no checks or conversion, so null or empty strings are kept as given.
 */
package com.drareto.Iplus.model;

/*点赞实体*/
public class PraiseList {
	public String Uid;
	public String UserName;
	public String Id;
	public String LookStatus;
	public String ModularId;
	public String PId;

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
	/**
	 * Id, LookStatus, ModularId and PId have setters but no getters, so code that reads them must
	 * use the public fields directly.
	 */
	public void setId(String id) {
		Id = id;
	}
	public void setLookStatus(String lookStatus) {
		LookStatus = lookStatus;
	}
	public void setModularId(String modularId) {
		ModularId = modularId;
	}
	public void setPId(String pId) {
		PId = pId;
	}
}
