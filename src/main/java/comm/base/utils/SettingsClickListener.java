/*
 * Dialog button listener that opens the system settings screen and then finishes the Activity it
 * was built with, so the context must be an Activity.
 */
package comm.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class SettingsClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	SettingsClickListener(Context context) {
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int param) {
		this.context.startActivity(new Intent(Settings.ACTION_SETTINGS));
		((Activity) this.context).finish();
	}
}
