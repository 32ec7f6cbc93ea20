/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeResult (AMap search SDK, served by no
 * registry): the result type of a reverse geocode. The app asks for none, so it has no content.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
