package cn.vellerex.discount.activity;

import android.view.View;

/**
 * The gallery's back image: closes the screen and returns to the one that opened it.
 */
final class BackClickListener implements View.OnClickListener {
	private DiscountDetailItemsActivity activity;

	BackClickListener(DiscountDetailItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
