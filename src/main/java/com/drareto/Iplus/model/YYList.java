/*
 * Ten public String fields, each with a getter and a setter and no other logic.
 */
package com.drareto.Iplus.model;

/*预约实体*/
public class YYList {
	public String Id;
	public String Content;
	/**
	 * Cost, OrderNum, UseDate and UseTime are all text; nothing here parses a price, date or time.
	 */
	public String Cost;
	public String ImgUrl;
	public String Mating;
	public String Name;
	public String OrderNum;
	public String Status;
	public String UseDate;
	public String UseTime;

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	/**
	 * Apart from getId and setId, accessor names put a lower-case letter after get or set, as in
	 * getcontent and setcontent, so callers must use these exact spellings.
	 */
	public String getcontent() {
		return Content;
	}
	public void setcontent(String content) {
		Content = content;
	}
	public String getcost() {
		return Cost;
	}
	public void setcost(String cost) {
		Cost = cost;
	}
	public String getimgUrl() {
		return ImgUrl;
	}
	public void setimgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getmating() {
		return Mating;
	}
	public void setmating(String mating) {
		Mating = mating;
	}
	public String getname() {
		return Name;
	}
	public void setname(String name) {
		Name = name;
	}
	public String getorderNum() {
		return OrderNum;
	}
	public void setorderNum(String orderNum) {
		OrderNum = orderNum;
	}
	public String getstatus() {
		return Status;
	}
	public void setstatus(String status) {
		Status = status;
	}
	public String getuseDate() {
		return UseDate;
	}
	public void setuseDate(String useDate) {
		UseDate = useDate;
	}
	public String getuseTime() {
		return UseTime;
	}
	public void setuseTime(String useTime) {
		UseTime = useTime;
	}
}
