/*
 * Handles nearby POI results for ReEarthRankActivity; the other search callbacks are empty. Each
 * result stops the map manager, calls ReEarthRankActivity.clearPending and hides the loading
 * views. The places are then ordered nearest first relative to activity.location and written into
 * activity.shops, which is passed to shopAdapter.
 */
package cn.vellerex.discount.activity;

import android.view.View;
import android.widget.Toast;

import cn.vellerex.discount.util.DiscountUtils;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

final class ReEarthRankPoiListener implements MKSearchListener {
	private ReEarthRankActivity activity;
	/**
	 * Rebuilt on every result; it holds the places while they are sorted.
	 */
	private MKPoiInfo[] poiList;
	
	ReEarthRankPoiListener(ReEarthRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetPoiResult(MKPoiResult mkPoiResult, int type, int error) {
		if (activity.loadingIcon.isShown()) {
			activity.loadingIcon.clearAnimation();
		}
		// The map manager is stopped on every result, null or not.
		DiscountUtils.getMapManager(activity.getApplication()).stop();
		ReEarthRankActivity.clearPending(activity);
		activity.loadingIcon.setVisibility(View.GONE);
		activity.loadingBg.setVisibility(View.GONE);
		// A null result empties activity.shops, so the adapter shows no rows, unlike
		// EarthRankPoiListener, which keeps its old items.
		if (mkPoiResult == null) {
			activity.progressText.setVisibility(View.VISIBLE); // 无附近搜地标点记录
			activity.shops.clear();
			activity.shopAdapter.setItems(activity.shops);
			activity.shopAdapter.notifyDataSetChanged();
		} else {
			try {
				poiList = null;
				poiList = new MKPoiInfo[mkPoiResult.getAllPoi().size()];
				for (int i = 0; i < poiList.length; i++) {
					poiList[i] = mkPoiResult.getAllPoi().get(i);
				}
				// Same exchange sort as EarthRankPoiListener: after pass i, slot i holds the
				// nearest remaining place, so distances 5, 3, 4 end as 3, 4, 5.
				for (int i = 0; i < poiList.length; i++) {
					for (int j = poiList.length - 1; j > i; j--) {
						GeoPoint start = poiList[i].pt;
						GeoPoint end = poiList[j].pt;
						int startLatDiff = Math.abs(start.getLatitudeE6() - activity.location.getLatitudeE6());
						int startLngDiff = Math.abs(start.getLongitudeE6() - activity.location.getLongitudeE6());
						int endLatDiff = Math.abs(end.getLatitudeE6() - activity.location.getLatitudeE6());
						int endLngDiff = Math.abs(end.getLongitudeE6() - activity.location.getLongitudeE6());
						if (Math.sqrt((double) startLatDiff * startLatDiff + (double) startLngDiff * startLngDiff) > Math.sqrt((double) endLatDiff * endLatDiff + (double) endLngDiff * endLngDiff)) {
							MKPoiInfo temp = poiList[i];
							poiList[i] = poiList[j];
							poiList[j] = temp;
						}
					}
				}
				// shops is cleared only after the sort succeeds, so an exception while copying or
				// sorting leaves the previous list showing and raises the toast instead.
				activity.shops.clear();
				
				for (int i = 0; i < poiList.length; i++) {
					activity.shops.add(poiList[i]);
				}
			
				activity.shopAdapter.setItems(activity.shops);
				activity.shopAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				Toast.makeText(activity, "亲，查询有误请重新选择！", 300).show();
			}
		} 
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
	}

	@Override
	public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
	}
}
