/*
 * Stand-in for the Google Analytics tracker
 * (com.google.android.apps.analytics.GoogleAnalyticsTracker): the calls the app makes; it records
 * and sends nothing.
 */
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	/** The tracker. */
	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	/** Starts tracking for an account. */
	public void start(String account, Context context) {
	}

	/** An event: category and action. */
	public void trackEvent(String category, String action) {
	}

	/** A page view. */
	public void trackPageView(String page) {
	}

	/** Sends what was tracked. */
	public void dispatch() {
	}
}
