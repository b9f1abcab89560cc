/*
 * Turns each location fix into a reverse-geocode request for PlaceFirstActivity. Results go to a
 * PlaceFirstSearchListener, and null fixes are ignored.
 */
package cn.vellerex.discount.activity;

import android.location.Location;
import android.util.Log;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;

import cn.vellerex.discount.util.DiscountUtils;

final class PlaceFirstLocationListener implements LocationListener {
	private PlaceFirstActivity activity;

	PlaceFirstLocationListener(PlaceFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(Location location) {
		if (location != null) {
			Log.e("List", "11");
			// GeoPoint takes microdegrees as ints, so latitude 39.915 becomes 39915000, and the
			// cast truncates any finer fraction.
			GeoPoint point = new GeoPoint(
					(int) (location.getLatitude() * 1000000.0D),
					(int) (location.getLongitude() * 1000000.0D));
			// A fresh search object is created and stored on the activity on every fix.
			this.activity.mapSearch = new MKSearch();
			this.activity.mapSearch.init(DiscountUtils.getMapManager(this.activity
					.getApplication()),
					new PlaceFirstSearchListener(this.activity));
			this.activity.mapSearch.reverseGeocode(point);
		}
	}
}
