/*
 * Returns to BusinessFavoritesViewTabActivity and closes the items screen; FLAG_ACTIVITY_CLEAR_TOP
 * clears any activities above an existing instance of that tab activity in the task.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

final class FavoritesNavigationClickListener implements View.OnClickListener {
	private DiscountDetailItemsActivity activity;

	FavoritesNavigationClickListener(DiscountDetailItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View buttonView) {
		Intent intent = new Intent(activity,
				BusinessFavoritesViewTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
