/*
 * Declares the seven request products a concrete life factory must supply; LifeFactory implements
 * each getter by returning a new inner product whose init() sends one request.
 */
package com.drareto.Iplus.factory;

/*
 * 抽象工厂
 */
public abstract class LifeAbstractFactory {
	
	//抽象产品
	public abstract LifeFactory.GetGURMC getGURMC();
	public abstract LifeFactory.GetServicesBusiness getServicesBusiness();
	public abstract LifeFactory.MicromallsData getMicromallsData();
	public abstract LifeFactory.DynamicAdvertImg getDynAdvertImg();
	public abstract LifeFactory.GetGIPA getGIPA();
	public abstract LifeFactory.GetGLCC getGLCC();
	public abstract LifeFactory.GetGBOR getGBOR();

}
