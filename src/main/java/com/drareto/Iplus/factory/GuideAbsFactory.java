/*
 * Declares the twelve product getters that GuideFactory implements, each returning one of its
 * inner request types.
 */
package com.drareto.Iplus.factory;

public abstract class GuideAbsFactory {

    /**
     * Each return type is a concrete inner class of GuideFactory, so any subclass must produce
     * those same types.
     */
    public abstract GuideFactory.GetIULC getIULC();

    public abstract GuideFactory.GetGIVA getGIVA();

    public abstract GuideFactory.GetToalData getToalData();


    public abstract GuideFactory.GetAdv getAdv();

    public abstract GuideFactory.GetGIBA getGIBA();

    public abstract GuideFactory.GetToalName getToalName();

    public abstract GuideFactory.GetTopImg getTopImg();

    public abstract GuideFactory.GetGPPA getGPPA();

    public abstract GuideFactory.GetGURMC getGURMC();

    public abstract GuideFactory.GetCFCNMC getCFCNMC();
    public abstract GuideFactory.GetMainColor getMainColor();
    public abstract GuideFactory.GetAMC getAMC();
}
