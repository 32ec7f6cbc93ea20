/*
 * Three public String fields with setters only, so every value is read straight from the fields.
 */
package com.drareto.Iplus.model;

/*标签实体*/
public class Label {
	public String ImgUrl;
	public String Name;
	public String Type;

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setType(String type) {
		Type = type;
	}
}
