/*
 * Declares the two products, LbsLocationService and CommunityDataHandle, whose types are nested in
 * LocationServiceFactory.
 */
package com.drareto.Iplus.factory;

public abstract class LocationServiceAbsFactory {
	
	public abstract LocationServiceFactory.LbsLocationService lbsLocationService();
	public abstract LocationServiceFactory.CommunityDataHandle communityContentListView();
	
}
