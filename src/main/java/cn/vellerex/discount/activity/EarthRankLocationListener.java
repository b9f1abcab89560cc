/*
 * Turns each non-null location fix into a nearby search for the activity's brand, with 2000 as the
 * radius argument, and stores the point in activity.location, which EarthRankPoiListener measures
 * distances from.
 */
package cn.vellerex.discount.activity;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;

import cn.vellerex.discount.util.DiscountUtils;

final class EarthRankLocationListener implements LocationListener {
	private ReEarthRankActivity activity;
	
	EarthRankLocationListener(ReEarthRankActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			// GeoPoint takes microdegrees: a latitude of 39.9 becomes 39900000, and the cast
			// truncates toward zero.
			GeoPoint point = new GeoPoint(
					(int) (location.getLatitude() * 1000000.0D), 
					(int) (location.getLongitude() * 1000000.0D));
			activity.search = new MKSearch();
			activity.search.init(DiscountUtils.getMapManager(activity.getApplication()), new EarthRankPoiListener(activity));
			activity.search.poiSearchNearBy(activity.brand, point, 2000);
			activity.location = point;
		}
	}
}
