/*
 * Draws walking routes on RoutePlanActivity's map; the other search callbacks are empty, so
 * address, driving, POI and transit results are ignored.
 */
package cn.vellerex.discount.activity;

import android.widget.Toast;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.RouteOverlay;

final class RoutePlanSearchListener implements MKSearchListener {

	private RoutePlanActivity	activity;

	RoutePlanSearchListener(RoutePlanActivity activity){
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		// A nonzero error code or a null result shows a short not-found toast and leaves the map
		// unchanged.
		if (error != 0 || res == null) {
			Toast.makeText(this.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		RouteOverlay routeOverlay = new RouteOverlay(this.activity, this.activity.mapView);
		// Only the first route of the first plan is drawn.
		routeOverlay.setData(res.getPlan(0).getRoute(0));
		// Existing overlays are cleared first, so only this route shows; invalidate redraws the
		// map and the camera then animates to the route's start point.
		this.activity.mapView.getOverlays().clear();
		this.activity.mapView.getOverlays().add(routeOverlay);
		this.activity.mapView.invalidate();
		this.activity.mapView.getController().animateTo(res.getStart().pt);
	}

}
