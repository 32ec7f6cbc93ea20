/*
 * Declares the two list request products that ListViewFactory builds.
 */
package com.drareto.Iplus.factory;

public abstract class ListViewAbsFactory {
	
	public abstract ListViewFactory.PublicService createList();

	public abstract ListViewFactory.GetGUSRC getGUSRC();

}
