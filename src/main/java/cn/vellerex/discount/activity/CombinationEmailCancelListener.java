package cn.vellerex.discount.activity;

import android.content.DialogInterface;

/**
 * Cancel of the e-mail entry dialog. The dialog is not cancelable, so this button closes it.
 */
final class CombinationEmailCancelListener implements DialogInterface.OnClickListener {

	CombinationEmailCancelListener(CombinationActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
