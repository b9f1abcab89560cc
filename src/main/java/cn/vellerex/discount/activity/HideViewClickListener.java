/*
 * Closes the activity's popup by setting popupLayout to GONE, so it no longer takes layout space.
 */
package cn.vellerex.discount.activity;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {
	private DiscountDetailItemsActivity activity;

	HideViewClickListener(DiscountDetailItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.popupLayout.setVisibility(View.GONE);
	}
}
