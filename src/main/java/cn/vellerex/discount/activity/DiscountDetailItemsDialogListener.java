/*
 * Reacts to the dialog answers of DiscountDetailItemsActivity: only RESULT_OK with option 0 shows
 * the loaded items, and every other answer is ignored.
 */
package cn.vellerex.discount.activity;

import android.app.Activity;

import comm.base.utils.PairCallback;

final class DiscountDetailItemsDialogListener implements PairCallback {

	private DiscountDetailItemsActivity activity;

	DiscountDetailItemsDialogListener(DiscountDetailItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int which, int option) {
		switch (which) {
		case Activity.RESULT_OK:
			if (option == 0) {
				DiscountDetailItemsActivity.showLoadedItems(activity);
			}
			break;
		}
	}
	
}
