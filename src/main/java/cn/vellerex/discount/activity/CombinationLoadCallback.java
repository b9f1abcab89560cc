/*
 * Loads the next page of brand tickets when the list asks for more: it writes the request
 * parameters into the activity's shared cache map and then starts a new CombinationDataTask
 * against ApiUrls.brandTicketUrl.
 */
package cn.vellerex.discount.activity;

import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import comm.base.loadmore.LoadMoreListener;

final class CombinationLoadCallback implements LoadMoreListener {
	private CombinationActivity activity;

	CombinationLoadCallback(CombinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		activity.sortOrder = 4;
		activity.cache.put("CITY", activity.app
				.getCityId());
		activity.cache.put(AppConstants.currentPageKey, new StringBuilder(
				String.valueOf(activity.page)).toString());
		activity.cache.put(AppConstants.reqTypeKey,
				"BRANDTICKET");
		activity.cache.put(AppConstants.shopIdKey, activity.businessId);
		// A fresh task is created on each call, because an AsyncTask instance can be executed only
		// once.
		activity.fetchTask = new CombinationDataTask(activity);
		activity.fetchTask.execute(new String[] { ApiUrls.brandTicketUrl });
	}
}
