/*
 * Stand-in for the Baidu map SDK's search service (com.baidu.mapapi.MKSearch). Instead of the
 * SDK's servers it answers from places.txt on the class path (com/baidu/mapapi/places.txt, from
 * stubs/resources): nearby search by keyword and great-circle distance, reverse geocoding to the
 * nearest city, walking routes from start to end. Results reach the listener on the main thread.
 */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MKSearch {

	/** Result type of a POI list, passed to onGetPoiResult. */
	static final int TYPE_POI_LIST = 11;
	/** The SDK's error code for a search that found nothing. */
	static final int ERROR_RESULT_NOT_FOUND = 100;
	/** Farther than this (metres) from every city, or for a walk, nothing is found. */
	private static final int MAX_DISTANCE = 100000;
	/** Places within this many metres are listed by reverse geocoding. */
	private static final int NEARBY = 1000;

	private static List<MKPoiInfo> cities;
	private static List<MKPoiInfo> pois;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return manager != null && listener != null;
	}

	public int poiSearchNearBy(String key, GeoPoint pt, int radius) {
		if (listener == null || key == null || pt == null) {
			return -1;
		}
		loadPlaces();
		ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		for (MKPoiInfo poi : pois) {
			if (poi.name.contains(key) && distance(pt, poi.pt) <= radius) {
				found.add(poi);
			}
		}
		Collections.sort(found, new DistanceOrder(pt));
		final MKPoiResult result = found.isEmpty() ? null : new MKPoiResult(found);
		handler.post(new Runnable() {
			public void run() {
				listener.onGetPoiResult(result, TYPE_POI_LIST, error(result));
			}
		});
		return 0;
	}

	public int reverseGeocode(GeoPoint pt) {
		if (listener == null || pt == null) {
			return -1;
		}
		loadPlaces();
		MKPoiInfo city = null;
		for (MKPoiInfo c : cities) {
			if (distance(pt, c.pt) <= MAX_DISTANCE && (city == null || distance(pt, c.pt) < distance(pt, city.pt))) {
				city = c;
			}
		}
		final MKAddrInfo info = city == null ? null : new MKAddrInfo();
		if (city != null) {
			info.poiList = new ArrayList<MKPoiInfo>();
			for (MKPoiInfo poi : pois) {
				if (poi.city.equals(city.name) && distance(pt, poi.pt) <= NEARBY) {
					info.poiList.add(poi);
				}
			}
			Collections.sort(info.poiList, new DistanceOrder(pt));
			if (info.poiList.isEmpty()) {
				info.poiList.add(city);
			}
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onGetAddrResult(info, error(info));
			}
		});
		return 0;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		if (listener == null || start == null || end == null || start.pt == null || end.pt == null) {
			return -1;
		}
		// One plan of one route: along the start's latitude, then along the end's longitude.
		List<GeoPoint> points = new ArrayList<GeoPoint>();
		points.add(start.pt);
		points.add(new GeoPoint(start.pt.getLatitudeE6(), end.pt.getLongitudeE6()));
		points.add(end.pt);
		double length = distance(points.get(0), points.get(1)) + distance(points.get(1), points.get(2));
		MKWalkingRouteResult found = null;
		if (length <= MAX_DISTANCE) {
			List<MKRoute> routes = new ArrayList<MKRoute>();
			routes.add(new MKRoute(points));
			List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
			plans.add(new MKRoutePlan(routes));
			found = new MKWalkingRouteResult(start, plans);
		}
		final MKWalkingRouteResult result = found;
		handler.post(new Runnable() {
			public void run() {
				listener.onGetWalkingRouteResult(result, error(result));
			}
		});
		return 0;
	}

	/** 0 for a result, else the SDK's code for nothing found. */
	private static int error(Object result) {
		return result == null ? ERROR_RESULT_NOT_FOUND : 0;
	}

	/** Great-circle distance in metres (haversine). */
	static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private static synchronized void loadPlaces() {
		if (pois != null) {
			return;
		}
		List<MKPoiInfo> cityList = new ArrayList<MKPoiInfo>();
		List<MKPoiInfo> poiList = new ArrayList<MKPoiInfo>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				MKSearch.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] f = line.split("\t");
				MKPoiInfo place = new MKPoiInfo();
				if (f[0].equals("city")) {
					place.name = f[1];
					place.address = f[1];
					place.city = f[1];
					place.pt = point(f[2], f[3]);
					cityList.add(place);
				} else if (f[0].equals("poi")) {
					place.name = f[1];
					place.address = f[2];
					place.city = f[3];
					place.pt = point(f[4], f[5]);
					poiList.add(place);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("places.txt", e);
		}
		cities = cityList;
		pois = poiList;
	}

	private static GeoPoint point(String lat, String lng) {
		return new GeoPoint((int) Math.round(Double.parseDouble(lat) * 1E6), (int) Math.round(Double.parseDouble(lng) * 1E6));
	}

	private static final class DistanceOrder implements Comparator<MKPoiInfo> {
		private final GeoPoint from;

		DistanceOrder(GeoPoint from) {
			this.from = from;
		}

		@Override
		public int compare(MKPoiInfo a, MKPoiInfo b) {
			return Double.compare(distance(from, a.pt), distance(from, b.pt));
		}
	}
}
