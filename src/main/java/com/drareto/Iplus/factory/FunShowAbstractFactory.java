/*
 * Declares ten abstract accessors, each returning a different nested request type of
 * FunShowFactory. A concrete subclass must implement all ten, one for each request kind.
 */
package com.drareto.Iplus.factory;

public abstract class FunShowAbstractFactory {
    public abstract FunShowFactory.GetCFCNMC getCFCNMC();
    public abstract FunShowFactory.GetPMAA getPMAA();
    public  abstract FunShowFactory.GetCMGA getCMGA();
    public  abstract FunShowFactory.GetCMMA getCMMA();
    public  abstract FunShowFactory.GetGSST getGSST();
    public  abstract FunShowFactory.GetGFCLA getGFCLA();
    public abstract FunShowFactory.GetGFCDA getGFCDA();
    public abstract FunShowFactory.GetDCMA getDCMA();
    public abstract FunShowFactory.GetDFCA getDFCA();
    public abstract FunShowFactory.GetPFCA getPFCA();
}
