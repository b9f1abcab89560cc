package cn.vellerex.discount.activity;

import android.content.DialogInterface;

/**
 * Positive button of the settings' region dialog: switches the region (Beijing ↔ Qinhuangdao).
 */
final class RegionSwitchClickListener implements DialogInterface.OnClickListener {
	private SystemSetting activity;

	RegionSwitchClickListener(SystemSetting activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.app.setBeijing(!activity.app.isBeijing());
	}
}
