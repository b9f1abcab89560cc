/*
 * Stand-in for the Baidu map SDK's MyLocationOverlay (com.baidu.mapapi): the own location and
 * the compass are switched on and off; it shows nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		return true;
	}

	public void disableMyLocation() {
	}

	public boolean enableCompass() {
		return true;
	}

	public void disableCompass() {
	}
}
