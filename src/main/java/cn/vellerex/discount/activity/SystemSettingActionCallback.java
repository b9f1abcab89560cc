/*
 * Reacts to results for the SystemSetting activity, keyed by requestCode, and acts only when
 * resultCode is 0. Request 0 builds a feedback request in the activity's extras from the "EMAIL"
 * value and the device id and sends it with StatusCheckTask, or warns when that value is empty.
 * Request 1 starts SystemSettingTask and shows a progress dialog kept on activity.cleanupDialog.
 * Other codes do nothing.
 */
package cn.vellerex.discount.activity;

import android.app.ProgressDialog;
import android.telephony.TelephonyManager;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;
import comm.base.utils.PairCallback;

final class SystemSettingActionCallback implements PairCallback {
	private SystemSetting activity;

	SystemSettingActionCallback(SystemSetting setting) {
		this.activity = setting;
	}

	@Override
	public final void onResult(int requestCode, int resultCode) {
		switch (requestCode) {
		case 0:
			if (resultCode == 0) {
				// Uses the string DiscountUtils.persistValue returns for "EMAIL" with an empty
				// value; it is called again below to build the info text.
				String text = DiscountUtils.persistValue("EMAIL", "",
						activity);
				if (text.length() > 0) {
					activity.extras
							.put(AppConstants.ageKey, 
									"年龄");
					activity.extras
							.put(AppConstants.sexKey, 
									"3");
					// The info text is the contact label, then that value, then the suggestion
					// text.
					activity.extras
							.put(AppConstants.infoKey,
									new StringBuilder(
											String.valueOf(activity
													.getString(R.string.text_suggestion_contact)))
											.append(
													DiscountUtils
															.persistValue(
																	"EMAIL", "",
																	activity))
											.append(
													activity.getString(
															R.string.text_suggestion)).toString());
					activity.extras.put(
							"PRODUCTTYPE", "6");
					// getSystemService("phone") is the TELEPHONY_SERVICE name.
					TelephonyManager tm = (TelephonyManager) activity
							.getSystemService("phone");
					String deviceId = tm.getDeviceId();
					// A null device id is stored as "" so the extras never hold null.
					if (deviceId == null) {
						deviceId = "";
					}
					activity.extras
							.put(AppConstants.everyImeiKey, deviceId);
					StatusCheckTask checkTask = new StatusCheckTask(
							activity);
					checkTask.execute(new String[] { ApiUrls.feedbackUrl });
				} else {
					DialogFactory.showDialog(2, activity
							.getString(R.string.text_notify_title), activity
							.getString(R.string.text_collection_warnning),
							Constants.buildOptions(),
							new NoOpProgressListener(),
							activity.TAG);
				}
			}
			break;
		case 1:
			if (resultCode == 0) {
				SystemSettingTask updateTask = new SystemSettingTask(
						activity);
				updateTask.execute(new String[] { "" });
				ProgressDialog dialog = new ProgressDialog(activity);
				dialog.setMessage(activity.getString(R.string.text_inprogress));
				activity.cleanupDialog = dialog;
				activity.cleanupDialog.show();
			}
			break;
		}
	}
}
