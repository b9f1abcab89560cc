/*
 * Opens DiscountDetailActivity for the business shown in CombinationActivity, then finishes the
 * combination screen so that pressing back does not return to it.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

final class OpenDiscountDetailClickListener implements View.OnClickListener {
	private CombinationActivity activity;

	OpenDiscountDetailClickListener(CombinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		Intent intent = new Intent(activity,DiscountDetailActivity.class);
		intent.putExtra("businessName", this.activity.businessName);
		intent.putExtra("businessId", this.activity.businessId);
		// CLEAR_TOP closes any activities that sit above an existing detail screen in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();

	}
}
