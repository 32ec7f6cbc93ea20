/*
 * Three public String fields; Id and Name have getters and setters, and ImgUrl has only a setter,
 * so it is read from the field.
 */
package com.drareto.Iplus.model;

/*公共设施类型实体*/
public class LifePublicType {
	public String Id;
	public String Name;
	public String ImgUrl;

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
}
