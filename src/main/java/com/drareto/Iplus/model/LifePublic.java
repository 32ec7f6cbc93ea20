/*
 * Four public String fields; Id, ImgUrl and Name have getters and setters, while IsAppoint has
 * only a setter and is read from the field directly.
 */
package com.drareto.Iplus.model;

/*公共设施实体*/
public class LifePublic {
	public String Id;
	public String ImgUrl;
	public String Name;
	public String IsAppoint;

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
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setIsAppoint(String isAppoint) {
		IsAppoint = isAppoint;
	}
}
