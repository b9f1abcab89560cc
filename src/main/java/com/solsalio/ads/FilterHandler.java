package com.solsalio.ads;

import android.os.Handler;
import android.os.Message;

import com.solsalio.Public.AppConfig;
import com.solsalio.Public.DensityUtil;
import com.solsalio.Public.Log2;
import com.solsalio.model.AdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves already installed ads to the end of the loaded list and passes the
 * result on to the listener.
 *
 */
final class FilterHandler extends Handler {
	
  private PreloadThread loader;
	FilterHandler(PreloadThread loader) {
		this.loader = loader;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// With no listener the result is dropped; the fetch has still updated the cache.
		if(null == this.loader.listener) return;
		// A null list from a failed fetch or empty cache is reported as code 0.
		if(null == msg || null == msg.obj) {
			this.loader.listener.onAdsLoaded(0, null);
		}
		else {
			@SuppressWarnings("unchecked")
			List<AdItem> loaded = (List<AdItem>) msg.obj;
			if (AppConfig.MOVE_INSTALLED_TO_END) {
				AdManager source = this.loader.adSource;
				List<AdItem> moved = new ArrayList<AdItem>();
				int checked = 0;

				for(int i = 0; i < loaded.size(); ++i) {
					// checked counts items, so each item is checked once even though i steps
					// back after a move. For example, [A installed, B, C] becomes [B, C, A] and
					// the loop stops after three checks.
					if(checked >= loaded.size()) break;

					checked++;

					if(DensityUtil.isAppInstalled(
							loaded.get(i).packageName, source.context)) {

						Log2.info(AppConfig.TAG, "Installed: "
								+ loaded.get(i).title
								+ ". Move to the end of the list.");

						AdItem item = loaded.remove(i);
						loaded.add(item);
						moved.add(item);

						i--;
					}
				}

				if(moved.size() > 0) {
					// report moved ads by installed
					new ReportTask(-1, source.context, moved, -1, -1, -1, -1).start();
				}
			}

			// Sorting runs after the move, so it may reorder the moved items.
			if (AppConfig.ENABLE_SORT) AdManager.sortPromoters(this.loader.adSource, loaded);
			this.loader.listener.onAdsLoaded(1, loaded);
		}
	}
}
