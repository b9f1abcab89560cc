/*
 * Shows a map with the traffic layer, built-in zoom controls and a my-location overlay.
 * initMapActivity is given the shared map manager before the MapView is looked up. onResume turns
 * on location updates, the overlay's location and compass, and the manager, and onPause turns them
 * off in reverse. The back key clears the map references and finishes the activity.
 */
package cn.vellerex.discount.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.DiscountUtils;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;

public class ReRoutePlanActivity extends MapActivity {

    private LocationListener locationListener = null;

    MapController mapController;
    MapView mapView;
    private TextView titleView;
    private MyLocationOverlay locationOverlay = null;
    private GeoPoint location = null;
    MKSearch search;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_routeplan);
        //标题栏 标题显示
        titleView = (TextView) findViewById(R.id.xh_top_bar_title);
        titleView.setText("地图");

        // Runs before the MapView is looked up and configured below.
        super.initMapActivity(DiscountUtils.getMapManager(getApplication()));

        mapView = (MapView) findViewById(R.id.RouteplanMap);
        mapView.setTraffic(true);// 开启交通图
        mapView.setBuiltInZoomControls(true);
        // Overlays are still drawn while the map zooms.
        mapView.setDrawOverlayWhenZooming(true);


        // The overlay stays off until onResume enables it.
        locationOverlay = new MyLocationOverlay(this, mapView);
        mapView.getOverlays().add(locationOverlay);

        locationListener = new ReRoutePlanLocationListener(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isRouteDisplayed() {
        // Reports to MapActivity that no route is shown.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here; every other key gets its default handling.
        boolean returnFlag = keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
        // 监听返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back returns false even though the activity finishes, so the key event is reported
            // as not handled.
            returnFlag = false;
            if (mapController != null) {
                mapController = null;
            }
            if (mapView != null) {
                mapView = null;
            }
            if (search != null) {
                search = null;
            }
            ReRoutePlanActivity.this.finish();
        }
        return returnFlag;
    }

    @Override
    protected void onPause() {
        // With no manager, every map teardown step is skipped and only super.onPause runs.
        if (DiscountUtils.getMapManager(getApplication()) != null) {
            DiscountUtils.getMapManager(getApplication()).getLocationManager().removeUpdates(locationListener);
            locationOverlay.disableMyLocation();
            locationOverlay.disableCompass();
            DiscountUtils.getMapManager(getApplication()).stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Mirrors onPause: updates, overlay location and compass are all switched on before the
        // manager starts.
        if (DiscountUtils.getMapManager(getApplication()) != null) {
            DiscountUtils.getMapManager(getApplication()).getLocationManager().requestLocationUpdates(locationListener);
            locationOverlay.enableMyLocation();
            locationOverlay.enableCompass();
            DiscountUtils.getMapManager(getApplication()).start();
        }
        super.onResume();
    }

}
