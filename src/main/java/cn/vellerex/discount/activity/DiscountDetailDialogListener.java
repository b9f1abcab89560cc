package cn.vellerex.discount.activity;

import android.util.Log;
import android.view.View;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.AppUtils;
import cn.vellerex.discount.util.DismissListener;
import cn.vellerex.discount.util.Urls;
import comm.base.utils.DialogButtons;
import comm.base.utils.DialogCallback;
import comm.base.utils.DialogHelper;

/**
 * Handles detail-screen dialog results by key. Every branch acts only when value is 0; other
 * values do nothing.
 */
final class DiscountDetailDialogListener implements DialogCallback {

	private DiscountDetailActivity	activity;

	DiscountDetailDialogListener(DiscountDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(int key, int value) {
		switch (key) {
			// Key -1 sets sortOrder 1, hides the price view and refetches with the argument "2"
			// instead of a URL.
			case -1:
				if (value == 0) {
					this.activity.sortOrder = 1;
					this.activity.priceView.setVisibility(View.GONE);
					this.activity.prepareRefresh();
					new DiscountDetailTask(this.activity).execute(new String[] { "2" });
				}
				break;
			// Key 0 clears the cache before filling it, so no page or other parameter from an
			// earlier request is sent. MAXPAGE goes as the string "10000".
			case 0:
				if (value == 0) {
					this.activity.online = false;
					DiscountDetailTask task = new DiscountDetailTask(this.activity);
					this.activity.sortOrder = 2;
					this.activity.cache.clear();
					this.activity.cache.put("CITY", this.activity.cityStore.getCity());
					this.activity.cache.put("REQ_TYPE", "BRANDTICKET");
					this.activity.cache.put("SHOPID", this.activity.businessId);
					this.activity.cache.put("MAXPAGE", "10000");
					task.execute(new String[] { Urls.discount });
				}
				break;
			case 1:
				if (value == 0) {
					// The stopped flag and zero progress are set first, and any stop() failure is
					// swallowed so the progress alert still shows.
					this.activity.cityStore.setStopped(true);
					this.activity.cityStore.setProgress("0");
					try {
						this.activity.downloadState.stop();
					} catch (Exception e) {
					}
					Log.i(this.activity.tag, "toDownBinder.getProgress()" + this.activity.downloadState.getProgress());
					DialogHelper.createAlert(9, this.activity.getString(R.string.app_name), new StringBuilder(String.valueOf(this.activity.getString(R.string.discount_toast_download_discount)))
							.append(this.activity.downloadState.getProgress()).append(this.activity.getString(R.string.discount_toast_download_discount_notcomplete)).toString(), DialogButtons.ok(), new DismissListener()).show();
				}
				break;
			// Key 3 cancels notification 0 and stops the download, then reloads exactly as key 0
			// does.
			case 3:
				if (value == 0) {
					this.activity.cityStore.setStopped(true);
					try {
						AppUtils.notificationManager.cancel(0);
						this.activity.downloadState.stop();
					} catch (Exception e) {
					}
					this.activity.online = false;
					DiscountDetailTask task = new DiscountDetailTask(this.activity);
					this.activity.sortOrder = 2;
					this.activity.cache.clear();
					this.activity.cache.put("CITY", this.activity.cityStore.getCity());
					this.activity.cache.put("REQ_TYPE", "BRANDTICKET");
					this.activity.cache.put("SHOPID", this.activity.businessId);
					this.activity.cache.put("MAXPAGE", "10000");
					task.execute(new String[] { Urls.discount });
				}
				break;
		}
	}

}
