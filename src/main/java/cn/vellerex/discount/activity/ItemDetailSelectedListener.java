/*
 * Handles a selection in DiscountDetailItemsActivity with the same steps as
 * ItemCountSelectedListener. The index views and unsaved-item queue are updated first, then the
 * title, header count, selectedIndex, ownerId and favorite icon follow the chosen item.
 */
package cn.vellerex.discount.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.DiscountUtils;

final class ItemDetailSelectedListener implements AdapterView.OnItemSelectedListener{

	private DiscountDetailItemsActivity	activity;

	ItemDetailSelectedListener(DiscountDetailItemsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// This is the same enabled flag that DiscountAnimationListener sets when an animation
		// ends.
		this.activity.enabled = true;
		DiscountDetailItemsActivity.updateIndexViews(this.activity, position);
		// There is no range check, so an index at or beyond items.size() makes items.get throw
		// after updateIndexViews has already run with it.
		DiscountDetailItemsActivity.queueUnsavedItem(this.activity, this.activity.items.get(position));
		String temp = this.activity.businessName;
		// A null or empty item businessName restores the previous one and leaves the title alone.
		this.activity.businessName = this.activity.items.get(position).businessName;
		if (this.activity.businessName != null && this.activity.businessName.length() > 0) {
			this.activity.titleView.setText("" + this.activity.businessName);
		} else {
			this.activity.businessName = temp;
		}
		// For example, a getCount() of 12 shows 共12张.
		this.activity.headerView.setText("共" + this.activity.items.get(position).getCount() + "张");
		this.activity.selectedIndex = position;
		this.activity.ownerId = DiscountUtils.resolveMainName(this.activity.items.get(position).shopId, this.activity.items.get(position).mainId);
		// The item's selected flag picks the collected or uncollected icon.
		if (this.activity.items.get(this.activity.selectedIndex).selected) {
			this.activity.favoriteButton.setBackgroundResource(R.drawable.collected);
		} else {
			this.activity.favoriteButton.setBackgroundResource(R.drawable.uncollected);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
