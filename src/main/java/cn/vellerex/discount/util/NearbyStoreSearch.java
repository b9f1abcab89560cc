/*
 * Shared state for a nearby-store lookup. The constructor starts the map manager and creates the
 * location listener, which later sets search and lastLocation. The search listener reads context
 * and resultView. Nothing happens until location updates reach that listener.
 */
package cn.vellerex.discount.util;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;

/**
 * 附近门店搜索
 *
 */
public final class NearbyStoreSearch {

	public LocationListener locationListener = null;
	public MKSearch search = null;
	Context context = null;
	public TextView resultView = null;

	GeoPoint lastLocation = null;
	private Application application = null;

	public NearbyStoreSearch(Application app, TextView resultView, String key, Context context) {
		this.application = app;
		this.resultView = resultView;
		this.context = context;
		DiscountUtils.getMapManager(app).start();
		locationListener = new NearbyLocationListener(this, app, key);
	}

}
