package cn.vellerex.discount.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Positive button of the settings' region dialog: opens the city list to switch to another city.
 */
final class RegionSwitchClickListener implements DialogInterface.OnClickListener {
	private SystemSetting activity;

	RegionSwitchClickListener(SystemSetting activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, PlaceSecondActivity.class);
		activity.startActivity(intent);
	}
}
