/*
 * Stand-in for the Baidu map SDK's MKDrivingRouteResult (com.baidu.mapapi). The app only names
 * it in its search listeners; the stand-in never searches driving routes.
 */
package com.baidu.mapapi;

public class MKDrivingRouteResult {
}
