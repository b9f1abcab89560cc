/*
 * Toggles the clicked row's coupon container: it stores that container as the activity's
 * slideLayout, flips the activity's visible flag, runs the matching slide animation and sets the
 * container's visibility.
 */
package cn.vellerex.discount.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.vellerex.discount.R;

final class DiscountItemClickToggler implements AdapterView.OnItemClickListener {
	private DiscountDetailItemsActivity activity;

	DiscountItemClickToggler(DiscountDetailItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {

		activity.slideLayout = (LinearLayout) view
				.findViewById(R.id.discount_combination_coupon_container);
		// Without animation caching the guard is lifted, so every click toggles.
		if (!activity.slideLayout.isAnimationCacheEnabled())
			activity.enabled = true;
		if (activity.enabled) {
			// Clearing enabled ignores later clicks until DiscountItemAdapter binds a row and sets
			// it again.
			activity.enabled = false;
			if (activity.visible) {
				activity.visible = false;
				DiscountDetailItemsActivity.startSlideOutAnimation(activity);
				activity.slideLayout.setVisibility(View.INVISIBLE);
			} else {
				activity.visible = true;
				DiscountDetailItemsActivity.startSlideInAnimation(activity);
				activity.slideLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
