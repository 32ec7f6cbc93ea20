/*
 * Holds one community record as plain string fields, each readable directly or through a getter
 * and setter pair that only reads or assigns that same field, with no checks.
 */
package com.drareto.Iplus.model;

/*社区实体*/
public class SQModel {
	public String Id;// 社区ID
	/**
	 * Latitude and longitude stay strings, so any map or distance code must parse them and handle
	 * null or non-numeric values itself.
	 */
	public String Lat;// 纬度
	public String Lng;// 经度
	public String Level;// 级别id
	public String Name;// 社区名称
	public String Status;// 状态
	public String PId;// 上一级区域ID
	public String SpellCode;// 拼音索引码

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public String getLng() {
		return Lng;
	}

	public void setLng(String lng) {
		Lng = lng;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String level) {
		Level = level;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getPId() {
		return PId;
	}

	public void setPId(String pId) {
		PId = pId;
	}

	public String getSpellCode() {
		return SpellCode;
	}

	public void setSpellCode(String spellCode) {
		SpellCode = spellCode;
	}

}
