/*
 * On each location fix, starts a nearby point-of-interest search for the keyword around that
 * position and records the position on the shared NearbyStoreSearch. Results arrive in
 * NearbySearchListener.
 */
package cn.vellerex.discount.util;

import android.app.Application;
import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;

/**
 * 附近门店标签定位监听
 * 
 */
final class NearbyLocationListener implements LocationListener {

	private NearbyStoreSearch store = null;
	private final String keyword;
	private final Application application;

	NearbyLocationListener(NearbyStoreSearch store, Application app, String poi) {
		this.store = store;
		this.application = app;
		this.keyword = poi;
	}

	@Override
	public final void onLocationChanged(Location position) {
		if (position == null) {
			return;
		}
		// GeoPoint takes microdegrees, so 31.23 becomes 31230000; the cast truncates toward zero.
		GeoPoint geoPoint = new GeoPoint((int) (position.getLatitude() * 1E6), (int) (position.getLongitude() * 1E6));
		// Each fix replaces the previous MKSearch held in store.search.
		store.search = new MKSearch();
		store.search.init(DiscountUtils.getMapManager(this.application), new NearbySearchListener(this.store));

		store.search.poiSearchNearBy(keyword, geoPoint, 2000);
		store.lastLocation = geoPoint;
	}
}
