/*
 * Tree node with a name, a number and a CanUnfold value kept as a string, whose children are nodes
 * of the same type.
 */
package com.drareto.Iplus.model;

import java.util.ArrayList;
import java.util.List;

public class ZZFL {
	public String CanUnfold;
	public String Name;

	public String Number;

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCanUnfold() {
		return CanUnfold;
	}

	public void setCanUnfold(String canUnfold) {
		CanUnfold = canUnfold;
	}

	/**
	 * Starts as an empty list, so it is null only if setSubList is given null. The getter returns
	 * the live list, so adding to it changes this node.
	 */
	private List<ZZFL> SubList = new ArrayList<ZZFL>();

	public List<ZZFL> getSubList() {
		return SubList;
	}

	public void setSubList(List<ZZFL> subList) {
		this.SubList = subList;
	}
	
	
}
