/*
 * Handles a tap on a PlaceFirstAdapter row. The tap proceeds only when the tapped item is the
 * current city or the network is up; otherwise an alert dialog is shown and the screen stays. When
 * it proceeds, the item named "10" opens PlaceSecondActivity if the adapter's type is 1. Any other
 * item stores PlaceFirst as "1", opens BusinessFavoritesViewTabActivity with the item's url and
 * name as the hot-city name and id, and finishes the current screen.
 */
package cn.vellerex.discount.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.vellerex.discount.activity.BusinessFavoritesViewTabActivity;
import cn.vellerex.discount.activity.PlaceSecondActivity;
import cn.vellerex.discount.model2.LinkInfo;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;

import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;

final class PlaceFirstItemClickListener implements View.OnClickListener {
	
	private PlaceFirstAdapter adapter;
	private final int position;

	PlaceFirstItemClickListener(PlaceFirstAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// Only the item whose name equals the current city id proceeds offline; any other item
		// needs a network connection, else an alert is shown.
		if (((LinkInfo) adapter.getList().get(position)).getName()
				.equals(adapter.application.getCityId())
				|| DeviceInfo.isNetworkAvailable(adapter.context)) {
			if (adapter.getList().size() > position) {
				// Example: the name "10" with type 0 falls through to the favourites branch like
				// any other city.
				if (((LinkInfo) adapter.getList().get(position)).getName().equals("10")
						&& adapter.type == 1) {
					// This path leaves the current screen running, unlike the other two.
					Intent intent = new Intent(adapter.context,
							PlaceSecondActivity.class);
					adapter.context.startActivity(intent);
				} else {
					DiscountUtils.persistValue("PlaceFirst", "1",
							adapter.context);
					Intent intent = new Intent(adapter.context,
							BusinessFavoritesViewTabActivity.class);
					// The current screen is then finished, so context must be an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra(AppConstants.placeHotCityNameKey, ((LinkInfo) adapter
							.getList().get(position)).getUrl());
					intent.putExtra(AppConstants.placeHotCityKey, ((LinkInfo) adapter.getList()
							.get(position)).getName());
					adapter.context.startActivity(intent);
					((Activity) adapter.context).finish();
				}

			} else {
				// These are the same steps as the favourites branch above, taken when position is
				// not below the list size.
				DiscountUtils
						.persistValue("PlaceFirst", "1", adapter.context);
				Intent intent = new Intent(adapter.context,
						BusinessFavoritesViewTabActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(AppConstants.placeHotCityNameKey, ((LinkInfo) adapter.getList()
						.get(position)).getUrl());
				intent.putExtra(AppConstants.placeHotCityKey, ((LinkInfo) adapter.getList().get(
						position)).getName());
				adapter.context.startActivity(intent);
				((Activity) adapter.context).finish();
			}
		} else {
			DialogFactory.createDialog(2,
					adapter.context.getString(2131230761),
					adapter.context.getString(2131230762),
					Constants.buildOptions(), new NoOpProgressListener()).show();
		}
	}
}
