/*
 * LocationListener that reacts only to location changes, by calling GpsTool.getLastCoordinates.
 * Provider and status events do nothing.
 */
package comm.base.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
	/**位置变化时通知GpsTool*/
	public final void onLocationChanged(final Location location) {
		// The new location is not passed on; only the call is made.
		GpsTool.getLastCoordinates();
	}
	
	public final void onProviderDisabled(final String provider) {
	}
	
	/**一定要定义的空函数*/
	public final void onProviderEnabled(final String provider) {
	}
	
	public final void onStatusChanged(final String provider, final int status, final Bundle extras) {
	}
}
