/*
 * When the dialog button is pressed, submits the selected item. IMEI, picture URL, item id and the
 * saved email go into the activity's extraParams, and a DiscountSubmitTask is sent to the mail
 * URL.
 */
package cn.vellerex.discount.activity;

import android.content.DialogInterface;

import cn.vellerex.discount.util.ApiUrls;
import comm.base.utils.DeviceInfo;

final class OrderDialogListener implements android.content.DialogInterface.OnClickListener {

	private DiscountDetailItemsActivity	activity;

	OrderDialogListener(DiscountDetailItemsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing is sent when selectedIndex is not below items.size(), for example a stale index
		// after the list shrank.
		if (this.activity.items.size() > this.activity.selectedIndex) {
			this.activity.extraParams.put("FIRST_IMEI", DeviceInfo.getImei(this.activity));
			this.activity.extraParams.put("PICURL", this.activity.items.get(this.activity.selectedIndex).picUrl.toString());
			this.activity.extraParams.put("MID", this.activity.items.get(this.activity.selectedIndex).id.toString());
			this.activity.extraParams.put("NETMAIL", this.activity.email);
			DiscountSubmitTask task = new DiscountSubmitTask(this.activity);
			task.execute(new String[] { ApiUrls.mailUrl });
		}
	}

}
