/*
 * Built by DiscountDetailAdapter for one row with its position and ViewHolder; it reads the
 * network state, loading flag, dialog listener and tag from the adapter's activity, and hands the
 * holder's badgeImage to DiscountDetailActivity.toggleFavorite.
 */
package cn.vellerex.discount.activity;

import android.view.View;

import cn.vellerex.discount.R;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;

/**
 * Marks or unmarks the row's item as a favourite, unless the network is down while the activity
 * is loading.
 */
final class DiscountDetailFavoriteClickListener implements View.OnClickListener {
	private DiscountDetailAdapter owner;
	private final int position;
	private final ViewHolder item;

	DiscountDetailFavoriteClickListener(DiscountDetailAdapter discountDetailAdapter,
			int position, ViewHolder item) {
		this.owner = discountDetailAdapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		// Only the pair offline and loading blocks; offline with loading false still goes on to
		// toggle the favourite.
		if (!DeviceInfo.isNetworkAvailable(
					owner.activity) && 
				owner.activity.loading) {
			DialogFactory.showDialog(-1,
					owner.activity.getString(R.string.text_notify_title),
					owner.activity.getString(R.string.text_network_disable),
					Constants.buildExtendedOptions(),
					owner.activity.dialogListener, 
					owner.activity.tag);
		} else {
			DiscountDetailActivity.toggleFavorite(
					owner.activity, position,
					item.badgeImage);
		}
	}
}
