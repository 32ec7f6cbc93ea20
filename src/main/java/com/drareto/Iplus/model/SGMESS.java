/*
 * Twenty-four public String fields with no logic; the first seventeen have getters and setters,
 * and the last seven (Id, Latitude, Longitude, PreAuditTime, SWId, TypeId, Uid) have setters only,
 * so those are read from the fields.
 */
package com.drareto.Iplus.model;

/*社工事件实体*/
public class SGMESS {
	public String AddTime;
	public String Address;
	/**
	 * AuditMsg and AuditTime sit beside PreAuditMsg and PreAuditTime; the class stores all four
	 * independently and never copies one pair into the other.
	 */
	public String AuditMsg;
	public String AuditTime;
	public String Content;
	public String EventNumber;
	public String Identity;
	public String ImgUrl;
	/**
	 * IsFirst is text, not a boolean, so checks must compare strings, and a never-set value is
	 * null rather than false.
	 */
	public String IsFirst;
	public String PreAuditMsg;
	/**
	 * SWHeadImg, SWName and SWId are independent fields; setting SWId does not fill in the name or
	 * the image.
	 */
	public String SWHeadImg;
	public String SWName;
	public String Status;
	/**
	 * TimeLength is text as well, so summing lengths needs parsing first.
	 */
	public String TimeLength;
	/**
	 * Type and TypeId are separate values that nothing here keeps in step.
	 */
	public String Type;
	public String UserHeadImg;
	public String Username;
	public String Id;
	/**
	 * Latitude and Longitude are strings; to use them as coordinates, for example with
	 * AssistantUtil.MapNaviUtils, parse them to double and handle null or bad text.
	 */
	public String Latitude;
	public String Longitude;
	public String PreAuditTime;
	public String SWId;
	public String TypeId;
	public String Uid;

	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getAuditMsg() {
		return AuditMsg;
	}
	public void setAuditMsg(String auditMsg) {
		AuditMsg = auditMsg;
	}
	public String getAuditTime() {
		return AuditTime;
	}
	public void setAuditTime(String auditTime) {
		AuditTime = auditTime;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getEventNumber() {
		return EventNumber;
	}
	public void setEventNumber(String eventNumber) {
		EventNumber = eventNumber;
	}
	public String getIdentity() {
		return Identity;
	}
	public void setIdentity(String identity) {
		Identity = identity;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getIsFirst() {
		return IsFirst;
	}
	public void setIsFirst(String isFirst) {
		IsFirst = isFirst;
	}
	public String getPreAuditMsg() {
		return PreAuditMsg;
	}
	public void setPreAuditMsg(String preAuditMsg) {
		PreAuditMsg = preAuditMsg;
	}
	public String getSWHeadImg() {
		return SWHeadImg;
	}
	public void setSWHeadImg(String sWHeadImg) {
		SWHeadImg = sWHeadImg;
	}
	public String getSWName() {
		return SWName;
	}
	public void setSWName(String sWName) {
		SWName = sWName;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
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
	public String getUserHeadImg() {
		return UserHeadImg;
	}
	public void setUserHeadImg(String userHeadImg) {
		UserHeadImg = userHeadImg;
	}
	public String getUsername() {
		return Username;
	}
	public void setUsername(String username) {
		Username = username;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public void setPreAuditTime(String preAuditTime) {
		PreAuditTime = preAuditTime;
	}
	public void setSWId(String sWId) {
		SWId = sWId;
	}
	public void setTypeId(String typeId) {
		TypeId = typeId;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
}
