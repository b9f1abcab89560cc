/*
 * Loads another page of brand tickets for CombinationActivity when its more button is clicked. If
 * the device is offline while the activity is flagged online, it shows a dialog instead.
 */
package cn.vellerex.discount.activity;

import android.view.View;

import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;

final class CombinationMoreClickListener implements View.OnClickListener {
	private CombinationActivity activity;

	CombinationMoreClickListener(
			CombinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if ((!DeviceInfo.isNetworkAvailable(activity))
				&& (this.activity.online)) {
			DialogFactory.showDialog(-1, activity
					.getString(2131230761), activity
					.getString(2131230816), Constants
					.buildExtendedOptions(),
					this.activity.dialogListener,
					this.activity.tag);
		} else {
			activity.sortOrder = 4;
			// The request parameters are gathered in the activity's cache map, and the page number
			// goes in as text, so page 3 becomes "3".
			activity.cache.put(
					"CITY", this.activity.app
							.getCityId());
			activity.cache.put(
					AppConstants.currentPageKey,
					new StringBuilder(String
							.valueOf(activity.page))
							.toString());
			activity.cache.put(
					AppConstants.reqTypeKey,"BRANDTICKET");
			activity.cache.put(
					AppConstants.shopIdKey, activity.businessId);
			// The new task is kept in fetchTask and replaces any earlier one held there.
			activity.fetchTask = new CombinationDataTask(
					activity);
			activity.fetchTask
					.execute(new String[] { ApiUrls.brandTicketUrl });
			activity.footerText.setVisibility(View.GONE);
			activity.footerLayout.setVisibility(View.VISIBLE);
		}
	}
}
