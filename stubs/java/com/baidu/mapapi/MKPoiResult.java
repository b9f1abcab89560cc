/*
 * Stand-in for the Baidu map SDK's MKPoiResult (com.baidu.mapapi): the places a POI search found.
 */
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKPoiResult {

	private final ArrayList<MKPoiInfo> pois;

	MKPoiResult(ArrayList<MKPoiInfo> pois) {
		this.pois = pois;
	}

	public ArrayList<MKPoiInfo> getAllPoi() {
		return pois;
	}

	public int getNumPois() {
		return pois.size();
	}
}
