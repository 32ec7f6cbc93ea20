/*
 * Abstract factory whose single method creates a MyComutiFactory.MyComutiService request worker.
 */
package com.drareto.Iplus.factory;

public abstract class MyComutiAbsFactory {

	public abstract MyComutiFactory.MyComutiService createList();
}
