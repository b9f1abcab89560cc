package com.solsalio.ads;

import com.solsalio.model.AdItem;

import java.util.List;

/**
 * 预请求回调处理类
 *
 */
final class PreloadCallback implements AdCallback {
	private final AdCallback target;
	private AdManager adSource;

  PreloadCallback(AdManager adSource, AdCallback target) {
    this.adSource = adSource;
		this.target = target;
	}

	/**
	 * On success the target gets the ads, and a listener-less fetch refreshes the cache for next
	 * time. On failure a fresh remote fetch reports to the target instead.
	 */
	@Override
	public final void onAdsLoaded(int returnCode, List list) {
		/*
		 * On success, forward the result to the target and start a new
		 * request without a callback. Otherwise start a new request that
		 * reports to the target.
		 */
		if(1 == returnCode) {
			target.onAdsLoaded(returnCode, list);
			new PreloadThread(adSource, null, 0).start();
		}
		else {
			new PreloadThread(adSource, target, 0).start();
		}
	}
}
