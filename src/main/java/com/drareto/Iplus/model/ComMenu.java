/*
 * Groups a list of AdvOnClick entries under one Title, with a plain getter and setter for each.
 */
package com.drareto.Iplus.model;

import java.util.List;

/*社区服务菜单分组*/
public class ComMenu {
	public List<AdvOnClick> DynChlist;
	public String Title;

	public List<AdvOnClick> getDynChlist() {
		return DynChlist;
	}
	public void setDynChlist(List<AdvOnClick> dynChlist) {
		DynChlist = dynChlist;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
}
