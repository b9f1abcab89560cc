/*
 * Acts on dialog results for DiscountDetailActivity, and only when value is 0. Key -1 restarts
 * loading with a DiscountDetailTask given "2". Keys 0 and 3 rebuild the request cache and refetch
 * the brand ticket list. Key 1 resets the download flags and shows a progress dialog built from
 * the bound downloadState.
 */
package cn.vellerex.discount.activity;

import android.util.Log;
import android.view.View;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;
import cn.vellerex.discount.util.ApiUrls;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;
import comm.base.utils.PairCallback;

final class DiscountDetailDialogListener implements PairCallback {

	private DiscountDetailActivity	activity;

	DiscountDetailDialogListener(DiscountDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(int key, int value) {
		switch (key) {
			case -1:
				if (value == 0) {
					this.activity.sortOrder = 1;
					this.activity.statusView.setVisibility(View.GONE);
					DiscountDetailActivity.stopLoading(this.activity);
					// This branch passes "2" as the task argument rather than a URL, and leaves
					// the cache as it is.
					new DiscountDetailTask(this.activity).execute(new String[] { "2" });
				}
				break;
			case 0:
				if (value == 0) {
					this.activity.online = false;
					DiscountDetailTask task = new DiscountDetailTask(this.activity);
					this.activity.sortOrder = 2;
					// clear() drops the page key that the click and reload listeners set, so this
					// request carries only city, type, shop and MAXPAGE "10000".
					this.activity.cache.clear();
					this.activity.cache.put("CITY", this.activity.app.getCityId());
					this.activity.cache.put("REQ_TYPE", "BRANDTICKET");
					this.activity.cache.put("SHOPID", this.activity.businessId);
					this.activity.cache.put("MAXPAGE", "10000");
					task.execute(new String[] { ApiUrls.brandTicketUrl });
				}
				break;
			case 1:
				if (value == 0) {
					// The download flags are reset first, and any onUpdate() failure is
					// swallowed so the progress alert still shows.
					this.activity.app.setEnabled(true);
					this.activity.app.setUserId("0");
					try {
						this.activity.downloadState.onUpdate();
					} catch (Exception e) {
					}
					Log.i(this.activity.tag, "toDownBinder.getProgress()" + this.activity.downloadState.getProgress());
					// The message joins the download text, the current getProgress() value and the
					// not-complete text.
					DialogFactory.createDialog(9, this.activity.getString(R.string.app_name), new StringBuilder(String.valueOf(this.activity.getString(R.string.discount_toast_download_discount)))
							.append(this.activity.downloadState.getProgress()).append(this.activity.getString(R.string.discount_toast_download_discount_notcomplete)).toString(), Constants.buildOptions(), new NoOpProgressListener()).show();
				}
				break;
			case 3:
				if (value == 0) {
					this.activity.app.setEnabled(true);
					try {
						// Cancel and onUpdate share one try, so if cancel throws, onUpdate is
						// skipped; either failure is ignored and the reload below still runs.
						DiscountUtils.notificationManager.cancel(0);
						this.activity.downloadState.onUpdate();
					} catch (Exception e) {
					}
					// From here the steps match those for key 0.
					this.activity.online = false;
					DiscountDetailTask task = new DiscountDetailTask(this.activity);
					this.activity.sortOrder = 2;
					this.activity.cache.clear();
					this.activity.cache.put("CITY", this.activity.app.getCityId());
					this.activity.cache.put("REQ_TYPE", "BRANDTICKET");
					this.activity.cache.put("SHOPID", this.activity.businessId);
					this.activity.cache.put("MAXPAGE", "10000");
					task.execute(new String[] { ApiUrls.brandTicketUrl });
				}
				break;
		}
	}

}
