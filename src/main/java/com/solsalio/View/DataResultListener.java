/*
 * Receives the AdManager result for a BannerView. A result code of 0 only logs an error. Any other
 * code stores an AdIterator and the raw list on the owner, and shows the first ad and starts
 * rotation only when the list is non-null and non-empty.
 */
package com.solsalio.View;

import com.solsalio.Public.AppConfig;
import com.solsalio.Public.Log2;
import com.solsalio.ads.AdCallback;
import com.solsalio.ads.AdIterator;
import com.solsalio.ads.RotationTimer;

import java.util.List;

final class DataResultListener implements AdCallback {
	private BannerView owner;

	DataResultListener(BannerView owner) {
		this.owner = owner;
	}

	@Override
	public final void onAdsLoaded(int resultCode, List ads) {
		if (resultCode == 0) {
			Log2.error(AppConfig.TAG, "failed to get request data");
		} else {
			this.owner.adList = new AdIterator(ads);
			this.owner.adItems = ads;
			if (this.owner.adItems != null && this.owner.adItems.size() != 0) {
				this.owner.showFirstAd();
				(new RotationTimer(this.owner)).start();
			}

		}
	}
}
