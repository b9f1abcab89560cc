/*
 * Stand-in for the Google Analytics tracker (com.google.android.apps.analytics.i, the old
 * obfuscated tracker): the calls the app makes; it records and sends nothing.
 */
package com.google.android.apps.analytics;

import android.content.Context;

public class i {

	private static final i instance = new i();

	/** The tracker. */
	public static i a() {
		return instance;
	}

	/** Starts tracking for an account. */
	public void a(String account, Context context) {
	}

	/** An event: category and action. */
	public void a(String category, String action) {
	}

	/** A page view. */
	public void a(String page) {
	}

	/** Sends what was tracked. */
	public void b() {
	}
}
