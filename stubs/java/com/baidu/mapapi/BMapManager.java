/*
 * Stand-in for the Baidu map SDK's BMapManager (com.baidu.mapapi): the SDK's engine. start()
 * and stop() switch its location service on and off; no key is checked, no listener is told
 * anything (the app passes none) and no server is called.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	private final MKLocationManager locationManager;

	public BMapManager(Context context) {
		locationManager = new MKLocationManager(context);
	}

	public boolean init(String key, Object listener) {
		return true;
	}

	public boolean start() {
		locationManager.setRunning(true);
		return true;
	}

	public boolean stop() {
		locationManager.setRunning(false);
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
