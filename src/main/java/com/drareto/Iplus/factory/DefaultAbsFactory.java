/*
 * Base type whose subclasses each supply one public init() step.
 */
package com.drareto.Iplus.factory;

public abstract class DefaultAbsFactory {
    public abstract  void init();
}
