/*
 * Stand-in for the Baidu map SDK's MapController (com.baidu.mapapi): there is no map to move.
 */
package com.baidu.mapapi;

public class MapController {

	MapController() {
	}

	public void animateTo(GeoPoint point) {
	}

	public void setCenter(GeoPoint point) {
	}

	public void setZoom(int level) {
	}
}
