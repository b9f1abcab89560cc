/*
 * Shows the city from a reverse address lookup in PlaceFirstActivity's statusText. Only
 * onGetAddrResult acts; the route and POI callbacks are empty.
 */
package cn.vellerex.discount.activity;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

final class PlaceFirstSearchListener implements MKSearchListener {

	private PlaceFirstActivity	activity;

	PlaceFirstSearchListener(PlaceFirstActivity activity){
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo info, int error) {
		// A null result, or a first POI with no usable city, shows the same network error text;
		// the error code is never read.
		if (info == null) {
			this.activity.statusText.setText("网络异常,请重试！");
		} else if (info.poiList == null || info.poiList.isEmpty() || info.poiList.get(0).city == null || "".equals(info.poiList.get(0).city)) {
			this.activity.statusText.setText("网络异常,请重试！");
		} else {
			StringBuffer mCityString = new StringBuffer();
			// lastIndexOf cuts at the last 市, e.g. 北京市 gives 北京. A city without 市 shows whole.
			if (info.poiList.get(0).city.contains("市")) {
				// The contains check guards substring, since lastIndexOf returns -1 when there is
				// no 市 and substring(0, -1) would throw.
				mCityString.append(info.poiList.get(0).city.substring(0, info.poiList.get(0).city.lastIndexOf("市")));
			} else {
				mCityString.append(info.poiList.get(0).city);
			}
			// Only the first POI's city is used; later entries in poiList are ignored.
			this.activity.statusText.setText(mCityString.toString().trim());
		}
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
	}

}
