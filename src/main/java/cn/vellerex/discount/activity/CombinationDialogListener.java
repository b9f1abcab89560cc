/*
 * Answers the dialog with request code -1: choosing button 0 marks the activity offline and runs a
 * CombinationDataTask with the argument "2"; every other answer is ignored.
 */
package cn.vellerex.discount.activity;

import comm.base.utils.PairCallback;

final class CombinationDialogListener implements PairCallback {
	private CombinationActivity activity;

	CombinationDialogListener(CombinationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(int requestCode, int returnCode) {
		switch (requestCode) {
		case -1:
			if (returnCode == 0) {
				activity.online = false;
				new CombinationDataTask(activity).execute(new String[] { "2" });
			}
			break;
		default:
			break;
		}
	}
}
