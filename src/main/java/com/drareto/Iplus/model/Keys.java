/*
 * Three public String fields, each with a getter and setter and no other logic; Number is text,
 * not a numeric type.
 */
package com.drareto.Iplus.model;

/*筛选标签*/
public class Keys {
	public String Number;
	public String Status;
	public String Text;

	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getText() {
		return Text;
	}
	public void setText(String text) {
		Text = text;
	}
}
