/*
 * Sends the combination by mail once the user confirms. It rebuilds the activity's selectedMap
 * with the device IMEI, the picture URL, the mid and the address stored by
 * CombinationEmailDialogListener, then starts a CombinationSubmitTask against the mail URL.
 */
package cn.vellerex.discount.activity;

import android.content.DialogInterface;

import cn.vellerex.discount.util.ApiUrls;
import comm.base.utils.DeviceInfo;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	private CombinationActivity activity;

	ConfirmDialogListener(CombinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The map is cleared so keys from an earlier request are not sent.
		this.activity.selectedMap.clear();
		this.activity.selectedMap.put("FIRST_IMEI", DeviceInfo.getImei(this.activity));
		this.activity.selectedMap.put("PICURL", this.activity.picUrl);
		this.activity.selectedMap.put("MID", this.activity.mid);
		this.activity.selectedMap.put("NETMAIL", this.activity.email);
		new CombinationSubmitTask(this.activity).execute(new String[] { ApiUrls.mailUrl });
	}
}
