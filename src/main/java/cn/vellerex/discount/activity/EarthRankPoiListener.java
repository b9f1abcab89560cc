/*
 * Receives search callbacks for ReEarthRankActivity; only POI and address results are handled. A
 * POI result hides the loading views, orders the places nearest first relative to
 * activity.location and gives them to shopAdapter; an address result is only logged.
 */
package cn.vellerex.discount.activity;

import android.util.Log;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles nearby POI search results for ReEarthRankActivity and hands them to shopAdapter.
 */
final class EarthRankPoiListener implements MKSearchListener {
	private ReEarthRankActivity activity;
	
	EarthRankPoiListener(ReEarthRankActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGetAddrResult(MKAddrInfo addrInfo, int error) {
		Log.e("List", ":1234");
		// Logs the name and city of the first place in the address result.
		Log.e("List", addrInfo.poiList.get(0).name+":"+addrInfo.poiList.get(0).city);
	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult paramMKDrivingRouteResult, int paramInt) {
	}

	@Override
	public final void onGetPoiResult(MKPoiResult mkPoiResult, int type, int error) {
		if (activity.loadingIcon.isShown()) {
			activity.loadingIcon.clearAnimation();
		}
		activity.loadingIcon.setVisibility(View.GONE);
		activity.loadingBg.setVisibility(View.GONE);
		// A null result shows progressText and leaves the adapter's current items in place.
		if (mkPoiResult != null) {
			// Copies the result's places into an array so they can be reordered in place.
			MKPoiInfo[] poiInfo = new MKPoiInfo[mkPoiResult.getAllPoi().size()];
			for (int i = 0; i < poiInfo.length; i++) {
				poiInfo[i] = mkPoiResult.getAllPoi().get(i);
			}
			// Exchange sort by straight-line distance in microdegree units: pass i swaps in any
			// later place nearer than slot i, leaving slot i the nearest of the rest. Distances 5,
			// 3, 4 become 4, 3, 5, then 3, 4, 5 in pass 0, and pass 1 makes no swap.
			for (int i = 0; i < poiInfo.length; i++) {
				for (int j = poiInfo.length - 1; j > i; j--) {
					GeoPoint start = poiInfo[i].pt;
					GeoPoint end = poiInfo[j].pt;
					int startLatDiff = Math.abs(start.getLatitudeE6() - activity.location.getLatitudeE6());
					int startLngDiff = Math.abs(start.getLongitudeE6() - activity.location.getLongitudeE6());
					int endLatDiff = Math.abs(end.getLatitudeE6() - activity.location.getLatitudeE6());
					int endLngDiff = Math.abs(end.getLongitudeE6() - activity.location.getLongitudeE6());
					// Each difference is widened to double before squaring, so large microdegree
					// gaps do not overflow int.
					if (Math.sqrt((double) startLatDiff * startLatDiff + (double) startLngDiff * startLngDiff) > Math.sqrt((double) endLatDiff * endLatDiff + (double) endLngDiff * endLngDiff)) {
						MKPoiInfo temp = poiInfo[i];
						poiInfo[i] = poiInfo[j];
						poiInfo[j] = temp;
					}
				}
			}
			
			List<MKPoiInfo> nearbyItems = new ArrayList<MKPoiInfo>();
			for (int index = 0; index < poiInfo.length; index++) {
				nearbyItems.add(poiInfo[index]);
			}
			
			// The adapter gets a fresh list, whereas ReEarthRankPoiListener refills and passes
			// activity.shops.
			activity.shopAdapter.setItems(nearbyItems);
			activity.shopAdapter.notifyDataSetChanged();
		} else {
			// The search status code error is not checked; only a null result counts as no
			// data.
			activity.progressText.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult paramMKTransitRouteResult, int paramInt) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
	}

}
