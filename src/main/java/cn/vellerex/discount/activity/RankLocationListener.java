/*
 * Turns each location fix on the rank screen into a nearby search. It starts a new MKSearch for
 * the activity's brand within defaultRadius, with ReEarthRankPoiListener receiving the results. It
 * then stores the point and calls searchNearby.
 */
package cn.vellerex.discount.activity;

import android.location.Location;
import android.util.Log;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;

import cn.vellerex.discount.util.DiscountUtils;

final class RankLocationListener implements LocationListener {
    private ReEarthRankActivity activity;
    RankLocationListener(ReEarthRankActivity activitY) {
        activity = activitY;
    }

    public final void onLocationChanged(Location location) {
        if (location != null) {
            Log.e("List", "11");
            // GeoPoint takes microdegrees, so a latitude of 31.23 becomes 31230000 after
            // multiplying by 1E6 and truncating.
            GeoPoint point = new GeoPoint(
                    (int) (location.getLatitude() * 1E6),
                    (int) (location.getLongitude() * 1E6));
            // rerun the search
            activity.search = new MKSearch();
            activity.search.init(DiscountUtils.getMapManager(activity.getApplication()), new ReEarthRankPoiListener(activity));
            activity.search.poiSearchNearBy(activity.brand, point, activity.defaultRadius);


            activity.location = point;
            ReEarthRankActivity.searchNearby(activity, activity.defaultRadius);
        }
    }
}
