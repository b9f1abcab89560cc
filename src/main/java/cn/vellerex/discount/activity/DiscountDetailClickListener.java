/*
 * On click, either shows the network retry dialog or requests the current page of brand tickets
 * for the shown business through a new DiscountDetailTask, then hides footerText and shows
 * footerLayout.
 */
package cn.vellerex.discount.activity;

import android.view.View;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;

/**
 * 连续刷新的监听器
 */
final class DiscountDetailClickListener implements View.OnClickListener {

	private DiscountDetailActivity	activity;

	DiscountDetailClickListener(DiscountDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog needs both no network and loading set; with loading false the request is sent
		// even offline.
		if (!DeviceInfo.isNetworkAvailable(this.activity) && this.activity.loading) {
			DialogFactory.showDialog(-1, this.activity.getString((R.string.app_name)), this.activity.getString(R.string.network_error_retry), Constants.buildExtendedOptions(), this.activity.dialogListener, this.activity.tag);
		} else {
			// The same parameters as DiscountDetailReloadListener; page is sent as a
			// decimal string.
			this.activity.sortOrder = 4;
			this.activity.cache.put("CITY", this.activity.app.getCityId());
			this.activity.cache.put(AppConstants.currentPageKey, new StringBuilder(String.valueOf(this.activity.page)).toString());
			this.activity.cache.put(AppConstants.reqTypeKey, "BRANDTICKET");
			this.activity.cache.put(AppConstants.shopIdKey, this.activity.businessId);
			// The new task replaces any earlier reference in fetchTask, as the reload listener
			// also does.
			this.activity.fetchTask = new DiscountDetailTask(this.activity);
			this.activity.fetchTask.execute(new String[] { ApiUrls.brandTicketUrl });
			this.activity.footerText.setVisibility(View.GONE);
			this.activity.footerLayout.setVisibility(View.VISIBLE);
		}
	}

}
