/*
 * Plain field container for the text, image and frame views of a FavoritesAdapter row, created
 * with a reference to that adapter.
 */
package cn.vellerex.discount.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

final class DiscountItemHolder {
	private FavoritesAdapter owner;
	TextView titleView;

	DiscountItemHolder(FavoritesAdapter adapter) {
		this.owner = adapter;
	}

	TextView countView;

	TextView subtitleView;
	TextView priceView;
	TextView labelView;
	ImageView checkView;
	FrameLayout container;
	ImageView iconView;

	ImageView arrowView;
}
