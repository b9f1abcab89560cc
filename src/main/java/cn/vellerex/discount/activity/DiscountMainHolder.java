/*
 * View holder carrying one ImageView, created with a reference to DiscountMainActivity.
 */
package cn.vellerex.discount.activity;

import android.widget.ImageView;

final class DiscountMainHolder {
	private DiscountMainActivity activity;
	ImageView imageView;

	DiscountMainHolder(DiscountMainActivity discountMainActivity) {
		this.activity = discountMainActivity;
	}
}
