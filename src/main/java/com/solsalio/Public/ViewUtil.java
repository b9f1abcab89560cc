/*
 * Hides ad views with GONE so they take no layout space; null views are skipped.
 */
package com.solsalio.Public;

import android.view.View;

/**
 * 隐藏广告视图.
 * 
 */
public final class ViewUtil {
	public static void hideView(View view) {
		if (view != null) view.setVisibility(View.GONE);
	}

	public static void hideView(View banner, View panel) {
		hideView(banner);
		hideView(panel);
	}
}
