/*
 * Handles a row's minus button: decrements the item count, subtracts its price from the activity
 * total, redraws the row count and total label, and keeps the item in DiscountUtils.itemList only
 * while its count stays above zero.
 */
package cn.vellerex.discount.activity;

import android.view.View;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.util.DiscountUtils;

final class DecreaseCountClickListener implements View.OnClickListener {
	private ProductAdapter owner;

	private final int position;

	private final CombinationItemHolder holder;

	DecreaseCountClickListener(ProductAdapter loadedListAdapter, int position,
			CombinationItemHolder holder) {
		this.owner = loadedListAdapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		int count = ((DiscountItem) owner.getItems().get(position)).getCount();
		// At count 0 nothing is removed or subtracted; only the labels are redrawn.
		if (count > 0) {
			DiscountUtils.itemList.remove(
					owner.getItems().get(position));
			count--;
			try {
				// A price that fails to parse leaves the total unchanged, yet the count still
				// drops.
				owner.activity.total = owner.activity.total
						- Float.valueOf(((DiscountItem)owner.getItems().get(position)).price
								.replace(owner.activity.getString(R.string.text_unit_money), ""));
			} catch (Exception exception) {
			}
		}
		((DiscountItem) owner.getItems().get(position)).setCount(count);
		holder.subtitle.setText(new StringBuilder(String.valueOf(count))
				.toString());
		owner.activity.statusView.setText(new StringBuilder(String
				.valueOf(owner.activity.getString(R.string.text_tag_money))).append(
				owner.activity.total).append(owner.activity.getString(R.string.text_unit_money))
				.toString());
		// Going from count 2 the item is removed and re-added; going from 1 it is removed and
		// stays out.
		if (count > 0) {
			DiscountUtils.itemList.add(
					(DiscountItem) owner.getItems().get(position));
		}
	}
}
