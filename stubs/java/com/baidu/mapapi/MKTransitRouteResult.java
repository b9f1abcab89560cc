/*
 * Stand-in for the Baidu map SDK's MKTransitRouteResult (com.baidu.mapapi). The app only names
 * it in its search listeners; the stand-in never searches transit routes.
 */
package com.baidu.mapapi;

public class MKTransitRouteResult {
}
