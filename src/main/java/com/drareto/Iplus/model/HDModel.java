/*
 * Holds twelve public fields with no logic beyond assignment; the first nine have getters and
 * setters, and ActivityId, ActivityTag and Id have setters only.
 */
package com.drareto.Iplus.model;

/*活动场次实体*/
public class HDModel {
	public String Adress;
	public String AppleTime;
	public String EndTime;
	/**
	 * Lat and Log are Strings, so any map or distance use must parse them to numbers first and
	 * handle null or malformed text.
	 */
	public String Lat;
	public String Log;
	public String Number;
	public String StarTime;
	public String TimeLeng;
	/**
	 * Volnum is the only int here, so an unset value reads as 0 rather than null; every other
	 * field starts as null.
	 */
	public int Volnum;
	public String ActivityId;
	public String ActivityTag;
	public String Id;

	public String getAdress() {
		return Adress;
	}
	public void setAdress(String adress) {
		Adress = adress;
	}
	public String getAppleTime() {
		return AppleTime;
	}
	public void setAppleTime(String appleTime) {
		AppleTime = appleTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public String getLat() {
		return Lat;
	}
	public void setLat(String lat) {
		Lat = lat;
	}
	public String getLog() {
		return Log;
	}
	public void setLog(String log) {
		Log = log;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	public String getStarTime() {
		return StarTime;
	}
	public void setStarTime(String starTime) {
		StarTime = starTime;
	}
	public String getTimeLeng() {
		return TimeLeng;
	}
	public void setTimeLeng(String timeLeng) {
		TimeLeng = timeLeng;
	}
	public int getVolnum() {
		return Volnum;
	}
	public void setVolnum(int volnum) {
		Volnum = volnum;
	}
	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}
	public void setActivityTag(String activityTag) {
		ActivityTag = activityTag;
	}
	public void setId(String id) {
		Id = id;
	}
}
