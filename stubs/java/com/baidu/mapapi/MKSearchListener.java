/*
 * Stand-in for the Baidu map SDK's MKSearchListener (com.baidu.mapapi): MKSearch's callbacks,
 * called on the main thread. error is 0 on success, else the SDK's error code with a null result.
 */
package com.baidu.mapapi;

public interface MKSearchListener {

	void onGetAddrResult(MKAddrInfo result, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

	void onGetPoiResult(MKPoiResult result, int type, int error);

	void onGetTransitRouteResult(MKTransitRouteResult result, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);
}
