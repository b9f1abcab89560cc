/*
 * Opens CombinationActivity for the business that DiscountDetailActivity is showing, passing its
 * businessName and businessId as extras.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

final class CombinationClickListener implements View.OnClickListener {

	private DiscountDetailActivity	activity;

	CombinationClickListener(DiscountDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, CombinationActivity.class);
		intent.putExtra("businessName", this.activity.businessName);
		intent.putExtra("businessId", this.activity.businessId);
		// If a CombinationActivity is already in the task, CLEAR_TOP finishes the activities above
		// it instead of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(intent);
	}

}
