/*
 * Stand-in for the Baidu map SDK's MKAddrInfo (com.baidu.mapapi): a reverse-geocoding result,
 * the places around the point, nearest first, each naming its city.
 */
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKAddrInfo {

	public ArrayList<MKPoiInfo> poiList;
}
