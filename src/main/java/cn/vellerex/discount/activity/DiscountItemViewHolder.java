/*
 * Groups the views of one row in the detail items list and keeps a reference to its owning
 * DiscountDetailItemsActivity; the view fields are package-visible and set by the caller.
 */
package cn.vellerex.discount.activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 该类用于detailItems列表中，更新每个元素，其中包含ImageView,TextView等元素
 */
final class DiscountItemViewHolder {
	private DiscountDetailItemsActivity activity;

	DiscountItemViewHolder(DiscountDetailItemsActivity activity){
		this.activity = activity;
	}

	ImageView	thumbnail;
	TextView	price;
	TextView	title;
	TextView	count;
	ImageButton	button;
	ImageView	badge;
	LinearLayout container;
}
