/*
 * On each location fix, recentres the route screen's map on the device and starts two searches:
 * nearby places of the requested brand, and a walking route from the device to the brand's point
 * passed in the intent. The results reach ReRoutePlanSearchListener.
 */
package cn.vellerex.discount.activity;

import android.location.Location;
import android.util.Log;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKSearch;

import cn.vellerex.discount.util.DiscountUtils;

final class ReRoutePlanLocationListener implements LocationListener {
    private ReRoutePlanActivity activity;
    ReRoutePlanLocationListener(ReRoutePlanActivity activitY) {
        activity = activitY;
    }

    public final void onLocationChanged(Location location) {
        // A null fix is ignored. Coordinates are scaled to whole microdegrees for GeoPoint, e.g.
        // latitude 39.9087 becomes 39908700.
        if (location != null) {

            // update the map
            GeoPoint point = new GeoPoint(
                    (int) (location.getLatitude() * 1E6),
                    (int) (location.getLongitude() * 1E6));
            activity.mapView.getController().animateTo(point);
            activity.mapController = activity.mapView.getController();
            activity.mapController.setCenter(point);
            activity.mapController.setZoom(16);

            // A new MKSearch is made on each fix and stored on the activity, replacing the
            // previous one; its listener receives the results of both searches below.
            activity.search = new MKSearch();
            activity.search.init(DiscountUtils.getMapManager(activity.getApplication()), new ReRoutePlanSearchListener(activity));
            // 当前需查询的品牌名字、纬度、经度
            String brand = activity.getIntent().getExtras().get("Brand").toString();
            // newBrandH and newBrandZ must be integer strings in microdegrees, latitude then
            // longitude as the GeoPoint constructor takes them; otherwise Integer.valueOf below
            // throws NumberFormatException.
            String newBrandH = activity.getIntent().getExtras().getString("newBrandH").toString();
            String newBrandZ = activity.getIntent().getExtras().getString("newBrandZ").toString();
            Log.e("List", brand+":"+newBrandH+":"+newBrandZ+":");
            // rerun the search
            activity.search.poiSearchNearBy(brand, point, 2000);

            // The route runs from the fix just received, so each new fix asks for the route again.
            MKPlanNode startNode = new MKPlanNode();
            startNode.pt  = point;
            MKPlanNode endNode = new MKPlanNode();
            endNode.pt = new GeoPoint(Integer.valueOf(newBrandH), Integer.valueOf(newBrandZ));
            activity.search.walkingSearch("", startNode, "", endNode);

        }
    }
}
