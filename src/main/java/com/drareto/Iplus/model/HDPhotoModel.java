/*
 * Three public String values; only ImgUrl has a getter, while Content and Id are written through
 * setters and read from the fields.
 */
package com.drareto.Iplus.model;

/*活动照片实体*/
public class HDPhotoModel {
	public String ImgUrl;
	public String Content;
	public String Id;

	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public void setContent(String content) {
		Content = content;
	}
	public void setId(String id) {
		Id = id;
	}
}
