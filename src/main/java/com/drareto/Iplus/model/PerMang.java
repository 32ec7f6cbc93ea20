/*
 * Four public String fields: Id has only a getter, so it is assigned through the field; Image has
 * only a setter; Name and Type have both.
 */
package com.drareto.Iplus.model;

/*个人中心菜单项*/
public class PerMang {
	public String Id;
	public String Name;
	public String Type;
	public String Image;

	public String getId() {
		return Id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public void setImage(String image) {
		Image = image;
	}
}
