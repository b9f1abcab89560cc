/*
 * Fetches brand tickets when the list asks for more: it writes city, page, request type and shop
 * into the activity's cache and starts a fresh DiscountDetailTask on the brand ticket URL.
 */
package cn.vellerex.discount.activity;

import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import comm.base.loadmore.LoadMoreListener;

final class DiscountDetailReloadListener implements LoadMoreListener {

	private DiscountDetailActivity	activity;
	
	DiscountDetailReloadListener(DiscountDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		this.activity.sortOrder = 4;
		this.activity.cache.put("CITY", this.activity.app.getCityId());
		// The page sent is whatever activity.page holds at this moment; this listener never
		// advances it.
		this.activity.cache.put(AppConstants.currentPageKey, new StringBuilder(String.valueOf(this.activity.page)).toString());
		this.activity.cache.put(AppConstants.reqTypeKey, "BRANDTICKET");
		this.activity.cache.put(AppConstants.shopIdKey, this.activity.businessId);
		this.activity.fetchTask = new DiscountDetailTask(this.activity);
		this.activity.fetchTask.execute(new String[] { ApiUrls.brandTicketUrl });
	}

}
