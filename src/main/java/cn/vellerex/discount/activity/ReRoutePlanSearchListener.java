/*
 * Receives the results of the searches that ReRoutePlanLocationListener starts, and draws only the
 * walking route on the route screen's map; the other kinds of result are accepted and dropped.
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

final class ReRoutePlanSearchListener implements MKSearchListener {
	private ReRoutePlanActivity activity;
	
	ReRoutePlanSearchListener(ReRoutePlanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGetWalkingRouteResult(
		MKWalkingRouteResult routeResult, int i){
		// i is the search's error code: 0 with a result draws the first route of the first plan;
		// any other case shows a short not-found toast.
		if ( i == 0 && routeResult != null ) {
			RouteOverlay routeOverlay = new RouteOverlay(activity, activity.mapView);
			routeOverlay.setData(routeResult.getPlan(0).getRoute(0));
			// Clearing first leaves only the newest route on the map when fixes arrive repeatedly.
			activity.mapView.getOverlays().clear();
			activity.mapView.getOverlays().add(routeOverlay);
			// The redraw shows the new overlay, then the view moves to the route's start.
			activity.mapView.invalidate();
			activity.mapView.getController().animateTo(routeResult.getStart().pt);
		} else {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Results of the nearby search end here, so they change nothing on screen.
	 */
	@Override
	public final void onGetPoiResult(MKPoiResult poiResult, int i, int j){}
	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult drivingRouteResult, int i){}
	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult transitRouteResult, int i){}
	@Override
	public final void onGetAddrResult(MKAddrInfo addrInfo, int i){}
}
