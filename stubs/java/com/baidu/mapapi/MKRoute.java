/*
 * Stand-in for the Baidu map SDK's MKRoute (com.baidu.mapapi): one route, its points from start
 * to end and its length in metres.
 */
package com.baidu.mapapi;

import java.util.List;

public class MKRoute {

	private final List<GeoPoint> points;
	private final int distance;

	MKRoute(List<GeoPoint> points, int distance) {
		this.points = points;
		this.distance = distance;
	}

	public List<GeoPoint> getPoints() {
		return points;
	}

	public int getDistance() {
		return distance;
	}
}
