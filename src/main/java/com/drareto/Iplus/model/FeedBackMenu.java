/*
 * Holds one feedback type's Id, ImgUrl, Level and Type as public strings, each with a plain getter
 * and setter.
 */
package com.drareto.Iplus.model;

/*反馈类型实体*/
public class FeedBackMenu {
	public String Id;
	public String ImgUrl;
	public String Level;
	public String Type;

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getLevel() {
		return Level;
	}
	public void setLevel(String level) {
		Level = level;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
}
