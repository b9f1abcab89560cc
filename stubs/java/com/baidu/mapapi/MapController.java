/*
 * Stand-in for the Baidu map SDK's MapController (com.baidu.mapapi): keeps the centre and zoom
 * level it is given; there is no map to move.
 */
package com.baidu.mapapi;

public class MapController {

	GeoPoint center;
	int zoom = 12;

	MapController() {
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public int setZoom(int level) {
		zoom = level;
		return zoom;
	}
}
