/*
 * Displays a map with traffic, built-in zoom controls and an overlay that marks the device's
 * location and compass. onCreate builds the map from the shared map manager obtained through
 * DiscountUtils and creates a RoutePlanLocationListener. onResume registers that listener and
 * starts the manager's location and compass services. onPause undoes each of those steps and stops
 * the manager, so location updates run only while the screen is in the foreground.
 */
package cn.vellerex.discount.activity;

import android.os.Bundle;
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

public class RoutePlanActivity extends MapActivity {

	MapView mapView;
	MapController mapController;
	private LocationListener locationListener = null; 		
	private MyLocationOverlay locationOverlay = null; 		
	private GeoPoint point = null; 							
	MKSearch search;
	private TextView titleText;
	
	@Override
	protected boolean isRouteDisplayed() {
		 
		// No route is drawn on this map, so the framework is told none is displayed.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.routeplanlayout);
		
		titleText = (TextView) this.findViewById(R.id.title);
		titleText.setText("地图");
		
		// The shared map manager is bound to this activity before the MapView below is looked up
		// and configured.
		super.initMapActivity(DiscountUtils.getMapManager(getApplication()));
	    // 初始化地图mapView
		mapView = (MapView) findViewById(R.id.mapView);
	    // 显示路况
	    mapView.setTraffic(true);
	    // 放大和缩放控制
	    mapView.setBuiltInZoomControls(true);
	    // 缩放时绘制覆盖物
	    mapView.setDrawOverlayWhenZooming(true);
        
	    // 初始化图状覆盖物
	    locationOverlay = new MyLocationOverlay(this, mapView);
	    // 将覆盖物添加至mapView
	    mapView.getOverlays().add(locationOverlay);

	    // 初始化定位监听
	    locationListener = new RoutePlanLocationListener(this);
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

    @Override
    protected void onPause() {
      // When the manager is null, onResume started nothing either, so there is nothing to undo
      // here.
      if(DiscountUtils.getMapManager(getApplication()) != null){
          //注消地图监听
          DiscountUtils.getMapManager(getApplication()).getLocationManager().removeUpdates(locationListener); 	
          //禁止定位
          locationOverlay.disableMyLocation();
          // 禁止指南针
          locationOverlay.disableCompass();
          //用于退出地图的定位和指南针的服务
          DiscountUtils.getMapManager(getApplication()).stop();
      }
      super.onPause();
    }
  
    @Override
    protected void onResume() {
      if(DiscountUtils.getMapManager(getApplication()) != null){
          DiscountUtils.getMapManager(getApplication()).getLocationManager().requestLocationUpdates(locationListener); // 注册地图监听
          locationOverlay.enableMyLocation();// 启动定位
          locationOverlay.enableCompass(); // 启动指南针
          //启动地图定位和指南针的服务
          DiscountUtils.getMapManager(getApplication()).start();
      }
      super.onResume();
    }
	
	
}
