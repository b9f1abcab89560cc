/*
 * Checks the address in emailInput when the dialog button is pressed. An empty or malformed
 * address shows an alert. A valid one is saved to preferences under EMAIL, copied to the
 * activity's email field and followed by the confirm dialog.
 */
package cn.vellerex.discount.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.NoOpProgressListener;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;

final class EmailDialogListener implements android.content.DialogInterface.OnClickListener {

	private DiscountDetailItemsActivity	activity;

	EmailDialogListener(DiscountDetailItemsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean allowSubmit = true;
		// The empty check uses the untrimmed text, so input of only spaces passes it and then
		// fails the pattern once trimmed.
		if (this.activity.emailInput.getText().toString().equals("")) {
			// 弹出提示框
			DialogFactory.showDialog(2, this.activity.getString(R.string.app_name), this.activity.getString(R.string.emailisnull), Constants.buildOptions(), new NoOpProgressListener(), this.activity.tag);
			allowSubmit = false;
		} else if (allowSubmit) {
			String strNewEmail = this.activity.emailInput.getText().toString().trim();
			String regString = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$";
			Pattern pat = Pattern.compile(regString);
			Matcher mat = pat.matcher(strNewEmail);
			if (!mat.matches()) {
				// 弹出提示框
				DialogFactory.showDialog(2, this.activity.getString(R.string.app_name), this.activity.getString(R.string.emailiswrong), Constants.buildOptions(), new NoOpProgressListener(), this.activity.tag);
				allowSubmit = false;
			}
			
		}
		if (allowSubmit) {
			// Stores the trimmed input that was checked. commit() writes synchronously before the
			// confirm dialog opens.
			SharedPreferences.Editor edit = this.activity.prefs.edit();
			edit.putString("EMAIL", this.activity.emailInput.getText().toString().trim());
			this.activity.email = this.activity.emailInput.getText().toString().trim();
			edit.commit();
			this.activity.showConfirmDialog();
		}
	}

}
