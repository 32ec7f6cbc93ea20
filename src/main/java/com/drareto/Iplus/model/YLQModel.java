/*
 * Plain holder for a Title, an Identify string and an ImgUrl, each a public field that also has an
 * unchecked getter and setter.
 */
package com.drareto.Iplus.model;

public class YLQModel {

	public String Title;
	
	public String Identify;
	
	public String ImgUrl;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getIdentify() {
		return Identify;
	}

	public void setIdentify(String identify) {
		Identify = identify;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	
	
}
