package comm.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class SettingsClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	SettingsClickListener(Context context) {
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int param) {
		Intent i = new Intent("android.settings.SETTINGS");
		this.context.startActivity(i);
		((Activity) this.context).finish();
	}
}
