/*
 * Declares the five list request products ListViewFactoryN builds; they differ in the code their
 * replies carry to the listener.
 */
package com.drareto.Iplus.factory;

public abstract class ListViewAbsFactoryNew {

	public abstract ListViewFactoryN.PublicServiceNew createList();
	
	public abstract ListViewFactoryN.PublicRCA createRCA();
	
	public abstract ListViewFactoryN.PublicGRC createGRC();
	
	public abstract ListViewFactoryN.GetComm getComm();
	
	public abstract ListViewFactoryN.GetSTDT getSTDT();
}
