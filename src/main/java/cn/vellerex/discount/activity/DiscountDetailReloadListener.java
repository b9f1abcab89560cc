package cn.vellerex.discount.activity;

import cn.vellerex.discount.util.Fields;
import cn.vellerex.discount.util.Urls;
import comm.base.widget.ReloadListener;

final class DiscountDetailReloadListener implements ReloadListener {

	private DiscountDetailActivity	activity;
	
	DiscountDetailReloadListener(DiscountDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReload() {
		this.activity.sortOrder = 4;
		this.activity.cache.put("CITY", this.activity.cityStore.getCity());
		this.activity.cache.put(Fields.pageParam, new StringBuilder(String.valueOf(this.activity.currentPage)).toString());
		this.activity.cache.put(Fields.reqTypeParam, "BRANDTICKET");
		this.activity.cache.put(Fields.shopIdParam, this.activity.businessId);
		this.activity.fetchTask = new DiscountDetailTask(this.activity);
		this.activity.fetchTask.execute(new String[] { Urls.discount });
	}

}
