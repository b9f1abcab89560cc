/*
 * Handles map search results for the nearby-store lookup. Only the point-of-interest callback does
 * anything; the address and route callbacks are empty.
 */
package cn.vellerex.discount.util;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

/**
 * 附近门店标签查询监听
 * 
 */
final class NearbySearchListener implements MKSearchListener {

	private NearbyStoreSearch store = null;

	NearbySearchListener(NearbyStoreSearch storeSearch) {
		this.store = storeSearch;
	}

	public final void onGetAddrResult(MKAddrInfo result, int error) {
	}

	public final void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
	}

	public final void onGetPoiResult(MKPoiResult result, int type, int error) {
		// The error code is not checked: any non-null result shows the toast and, when a result
		// view was given, the POI count.
		if (result != null) {
			Toast.makeText(this.store.context, "亲，附近有该分店!", 9000).show();
			if (this.store.resultView != null) {
				this.store.resultView.setVisibility(View.VISIBLE);
				// Joined with an empty string because setText with an int would be read as a
				// string resource id.
				this.store.resultView.setText(result.getNumPois() + "");
			}
		}
	}

	public final void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
	}

	public final void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
	}
}
