/*
 * Stand-in for the Baidu map SDK's MKPoiInfo (com.baidu.mapapi): one place of a search result.
 */
package com.baidu.mapapi;

public class MKPoiInfo {

	public String name;
	public String address;
	public String city;
	public GeoPoint pt;
}
