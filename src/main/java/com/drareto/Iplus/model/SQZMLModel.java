/*
 * Groups community records under an integer Id and a spelling code.
 */
package com.drareto.Iplus.model;

import android.util.Log;

import java.util.List;

public class SQZMLModel {
	public int Id ;//1数据,2生活
	public String  SpellCode;
	public List<SQModel> SQmodel;
	
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getSpellCode() {
		return SpellCode;
	}
	public void setSpellCode(String spellCode) {
		SpellCode = spellCode;
	}
	public List<SQModel> getSQmodel() {
		return SQmodel;
	}
	/**
	 * The log reads size() after assignment, so a null list throws NullPointerException while the
	 * field already holds null.
	 */
	public void setSQmodel(List<SQModel> sQmodel) {
		SQmodel = sQmodel;
		Log.e("st", "SQmodel====="+"mList======="+SQmodel.size());
	}
	
}
