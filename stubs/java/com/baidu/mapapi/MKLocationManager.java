/*
 * Stand-in for the Baidu map SDK's location manager (com.baidu.mapapi.MKLocationManager).
 * It hands on to Android's LocationManager: while the BMapManager is started and a listener is
 * registered, it listens to the GPS and network providers on the main looper and passes each
 * android.location.Location to the registered listeners; on starting it first passes the
 * device's last known location, as the SDK gives its cached fix.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final Context context;
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	/** Android's side: receives the device's fixes. */
	private final android.location.LocationListener deviceListener = new android.location.LocationListener() {
		public void onLocationChanged(Location location) {
			deliver(location);
		}
	};
	private boolean running;
	private boolean listening;

	MKLocationManager(Context context) {
		this.context = context;
	}

	public void requestLocationUpdates(LocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
		update();
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
		update();
	}

	void setRunning(boolean running) {
		this.running = running;
		update();
	}

	private void update() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (running && !listeners.isEmpty() && !listening) {
			listening = true;
			Location last = null;
			for (String provider : PROVIDERS) {
				if (manager.getAllProviders().contains(provider)) {
					manager.requestLocationUpdates(provider, 0, 0, deviceListener, Looper.getMainLooper());
					Location location = manager.getLastKnownLocation(provider);
					if (location != null && (last == null || location.getTime() > last.getTime())) {
						last = location;
					}
				}
			}
			if (last != null) {
				final Location fix = last;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						deliver(fix);
					}
				});
			}
		} else if ((!running || listeners.isEmpty()) && listening) {
			listening = false;
			manager.removeUpdates(deviceListener);
		}
	}

	void deliver(Location location) {
		if (!listening) {
			return;
		}
		for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
			listener.onLocationChanged(location);
		}
	}
}
