/*
 * Handles a row's plus button: raises the item count by one, refreshes the row, marks the item
 * selected when the local discount info table has a matching row, keeps one entry for the item in
 * DiscountUtils.itemList and adds its price to the activity total.
 */
package cn.vellerex.discount.activity;

import android.database.Cursor;
import android.view.View;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;

final class IncreaseCountClickListener implements View.OnClickListener {
	private ProductAdapter owner;

	private final int position;

	private final CombinationItemHolder holder;

	IncreaseCountClickListener(ProductAdapter adapter, int position,
			CombinationItemHolder holder) {
		this.owner = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		// Removing first and adding again below keeps one entry per item; going from 1 to 2
		// removes and re-adds it.
		if (((DiscountItem) owner.getItems().get(position)).getCount() > 0) {
			DiscountUtils.itemList.remove(
					owner.getItems().get(position));
		}
		int count = ((DiscountItem) owner.getItems().get(position)).getCount() + 1;
		((DiscountItem) owner.getItems().get(position)).setCount(count);
		holder.subtitle.setText(new StringBuilder(String.valueOf(count))
				.toString());
		try {
			String sql = "select * from " + AppConstants.discountInfoTable
					+ " where countId=? and countSpare0=?";
			// Matches rows whose countId is the item id and countSpare0 is "2"; a match only sets
			// selected, never clears it.
			Cursor cursor = owner.activity.db.query(sql,
					new String[] { 
						((DiscountItem) owner.getItems().get(position)).id, "2" });
			if (cursor.getCount() > 0) {
				((DiscountItem) owner.getItems().get(position)).selected = true;
			}
			cursor.close();
			DiscountUtils.itemList.add((DiscountItem) owner.getItems().get(
					position));
			// The unit string is stripped before parsing, so a price of "8" followed by the unit
			// adds 8 to the total.
			owner.activity.total = owner.activity.total
					+ Float.valueOf(((DiscountItem) owner.getItems().get(position)).price
							.replace(owner.activity.getString(R.string.text_unit_money), ""));
		} catch (Exception exception) {
		}
		owner.activity.statusView.setText(new StringBuilder(String
				.valueOf(owner.activity.getString(R.string.text_tag_money))).append(
				owner.activity.total).append(owner.activity.getString(R.string.text_unit_money))
				.toString());
	}
}
