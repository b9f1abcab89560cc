/*
 * On each location fix, centres RoutePlanActivity's map on the device at zoom 16 and searches for
 * the intent's Brand within 2000 around it. It also requests a walking route from there to the
 * destination given by the newBrandH and newBrandZ extras.
 */
package cn.vellerex.discount.activity;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKSearch;

import cn.vellerex.discount.util.DiscountUtils;

final class RoutePlanLocationListener implements LocationListener {
	private RoutePlanActivity activity;

	RoutePlanLocationListener(RoutePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(Location location) {
		if (location != null) {
			GeoPoint point = new GeoPoint(
					(int) (location.getLatitude() * 1000000.0D),
					(int) (location.getLongitude() * 1000000.0D));
			this.activity.mapView.getController().animateTo(point);
			this.activity.mapController = this.activity.mapView.getController();
			this.activity.mapController.setCenter(point);
			this.activity.mapController.setZoom(16);
			// Both searches go through one MKSearch, whose results reach RoutePlanSearchListener.
			this.activity.search = new MKSearch();
			this.activity.search.init(DiscountUtils.getMapManager(this.activity
					.getApplication()),new RoutePlanSearchListener(this.activity));
			String brand = this.activity.getIntent().getExtras()
					.get("Brand").toString();
			 String H = this.activity.getIntent().getExtras().getString("newBrandH").toString();
			 String Z = this.activity.getIntent().getExtras().getString("newBrandZ").toString();
			this.activity.search.poiSearchNearBy(brand,point, 2000);
			MKPlanNode startNode = new MKPlanNode();
		    startNode.pt = point;
		    MKPlanNode endNode = new MKPlanNode();
		    // The two extras are parsed as integer microdegrees, latitude then longitude; a value
		    // that is not an integer throws NumberFormatException.
		    endNode.pt = new GeoPoint(Integer.valueOf(H), Integer.valueOf(Z));
 
		    this.activity.search.walkingSearch("", startNode , "", endNode);

			  
		}
	}
}
