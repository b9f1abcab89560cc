/*
 * Stand-in for the Baidu map SDK's MKWalkingRouteResult (com.baidu.mapapi): the plans a walking
 * route search found.
 */
package com.baidu.mapapi;

import java.util.List;

public class MKWalkingRouteResult {

	private final MKPlanNode start;
	private final List<MKRoutePlan> plans;

	MKWalkingRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
		this.start = start;
		this.plans = plans;
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
