/*
 * Handles the place button of the main tab screen. With network it opens PlaceFirstActivity;
 * without it, it offers the offline notice through the tab screen's dialog listener and keeps that
 * dialog in the screen's loginDialog field.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;

final class BusinessPlaceClickListener implements View.OnClickListener {
	private BusinessFavoritesViewTabActivity activity;

	BusinessPlaceClickListener(BusinessFavoritesViewTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (DeviceInfo.isNetworkAvailable(activity)) {
			Intent intent = new Intent(activity,
					PlaceFirstActivity.class);
			activity.startActivity(intent);
		} else {
			// When offline, a dialog is built every time. It is shown only on FavoritesActivity or
			// DiscountMainActivity, and only when createDialogOrNull returned one.
			activity.loginDialog = DialogFactory.createDialogOrNull(18,
					activity.getString(R.string.text_notify_title),
					activity.getString(R.string.text_network_unavailable), 
					Constants.buildOptions(), activity.dialogListener);
			// currentId is the tag that the last started or resumed screen stored.
			if ((DiscountUtils.currentId.equals(
					"FavoritesActivity") || 
				DiscountUtils.currentId.equals(
					"DiscountMainActivity")) && 
					activity.loginDialog != null)
				activity.loginDialog.show();
		}
	}
}
