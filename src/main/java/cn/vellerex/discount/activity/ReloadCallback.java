/*
 * Handles the answer to the dialog with request code -1: on result 0 it marks the main activity as
 * offline and reloads it through DiscountMainLoadTask.
 */
package cn.vellerex.discount.activity;

import comm.base.utils.PairCallback;

final class ReloadCallback implements PairCallback {

	ReloadCallback(DiscountMainActivity activity) {
		this.activity = activity;
	}

	public final void onResult(int requestCode, int resultCode) {
		switch (requestCode) {
		case -1:
			if (resultCode == 0) {
				activity.hasNetwork = false;
				new DiscountMainLoadTask(activity).execute(new String[] { "" });
			}
			break;
		default:
			break;
		}
	}

	private DiscountMainActivity activity;
}
