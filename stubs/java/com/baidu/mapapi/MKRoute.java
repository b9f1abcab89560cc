/*
 * Stand-in for the Baidu map SDK's MKRoute (com.baidu.mapapi): one route, its points from start
 * to end.
 */
package com.baidu.mapapi;

import java.util.List;

public class MKRoute {

	private final List<GeoPoint> points;

	MKRoute(List<GeoPoint> points) {
		this.points = points;
	}
}
