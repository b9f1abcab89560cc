/*
 * Stand-in for the Baidu map SDK's MapActivity (com.baidu.mapapi): an Activity that hosts a
 * MapView. The stand-in needs nothing of the map manager it is given.
 */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	public boolean initMapActivity(BMapManager manager) {
		return manager != null;
	}

	protected abstract boolean isRouteDisplayed();
}
