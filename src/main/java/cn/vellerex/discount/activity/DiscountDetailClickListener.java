package cn.vellerex.discount.activity;

import android.view.View;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.Fields;
import cn.vellerex.discount.util.Urls;
import comm.base.utils.DeviceUtils;
import comm.base.utils.DialogButtons;
import comm.base.utils.DialogHelper;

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
		// The alert shows only when offline and already loading. Otherwise the next page is
		// requested, even offline when not loading.
		if (!DeviceUtils.isNetworkAvailable(this.activity) && this.activity.loading) {
			DialogHelper.showAlert(-1, this.activity.getString((R.string.app_name)), this.activity.getString(R.string.network_error_retry), DialogButtons.okCancel(), this.activity.locationListener, this.activity.tag);
		} else {
			// The same parameters as DiscountDetailReloadListener; currentPage is sent as a
			// decimal string.
			this.activity.sortOrder = 4;
			this.activity.cache.put("CITY", this.activity.cityStore.getCity());
			this.activity.cache.put(Fields.pageParam, new StringBuilder(String.valueOf(this.activity.currentPage)).toString());
			this.activity.cache.put(Fields.reqTypeParam, "BRANDTICKET");
			this.activity.cache.put(Fields.shopIdParam, this.activity.businessId);
			this.activity.fetchTask = new DiscountDetailTask(this.activity);
			this.activity.fetchTask.execute(new String[] { Urls.discount });
			// Hides the footer text and shows the loading layout while the task runs.
			this.activity.footerText.setVisibility(View.GONE);
			this.activity.footerLayout.setVisibility(View.VISIBLE);
		}
	}

}
