/*
 * Handles a tap on a favorites row. Taps on the activity's selectedPosition or lastPosition rows
 * are ignored. Any other row stores the item's mainId as AppDataStore's searchKey and then opens
 * DiscountDetailItemsActivity for result with request code 1. The intent carries the item's id,
 * business name, shop id and an index into the gallery.
 */
package cn.vellerex.discount.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.util.AppConstants;

final class ItemClickListener implements View.OnClickListener {
	private FavoritesAdapter owner;
	private final int position;

	ItemClickListener(FavoritesAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		int index;
		// Section header rows are skipped when mapping the row to the gallery's index; the row's
		// own item comes from the rows list, which holds the headers.
		if (this.owner.activity.selectedPosition != this.position
				&& this.owner.activity.lastPosition != this.position) {
			// Example: with lastPosition 3 and selectedPosition 0, position 5 gives index 3 and
			// position 2 gives index 1; with lastPosition -1, position 5 gives index 4.
			if (this.owner.activity.lastPosition != -1) {
				if (this.position > this.owner.activity.lastPosition) {
					index = this.position - 1;
					if (this.owner.activity.selectedPosition == 0) {
						--index;
					}
				} else {
					index = this.position - 1;
				}
			} else {
				index = this.position - 1;
			}

			AppDataStore.getInstance().searchKey = ((DiscountItem) this.owner.items
					.get(this.position)).mainId;
			Intent intent = new Intent(this.owner.context,
					DiscountDetailItemsActivity.class);
			intent.putExtra("flag", "2");
			intent.putExtra("position", index);
			intent.putExtra(AppConstants.countIdColumn,
					((DiscountItem) this.owner.items.get(this.position)).id);
			intent.putExtra("businessName",
					((DiscountItem) this.owner.items.get(this.position)).businessName);
			intent.putExtra(AppConstants.countSpare1Column,
					((DiscountItem) this.owner.items.get(this.position)).shopId);
			((Activity) this.owner.context).startActivityForResult(intent, 1);
		}
	}
}
