package cn.vellerex.discount.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.DiscountUtils;

final class DiscountItemSelectedListener implements AdapterView.OnItemSelectedListener{
	
	private DiscountDetailItemsActivity	activity;

	DiscountItemSelectedListener(DiscountDetailItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Positions beyond items are ignored. A null or empty item businessName keeps the previous one
		// and title.
		if (this.activity.items.size() > position) {
			this.activity.enabled = true;
			DiscountDetailItemsActivity.updateIndexViews(this.activity, position);
			String temp = this.activity.businessName;
			this.activity.businessName = this.activity.items.get(position).businessName;
			if (this.activity.businessName != null && this.activity.businessName.length() > 0) {
				this.activity.titleView.setText("" + this.activity.businessName);
			} else {
				this.activity.businessName = temp;
			}
			// Exceptions are swallowed, so a failure in queueUnsavedItem leaves selectedIndex, ownerId
			// and the collection icon at their old values.
			try {
				DiscountDetailItemsActivity.queueUnsavedItem(this.activity, this.activity.items.get(position));
				this.activity.selectedIndex = position;
				this.activity.ownerId = DiscountUtils.resolveMainName(this.activity.items.get(position).shopId, this.activity.items.get(position).mainId);
				if (this.activity.items.get(this.activity.selectedIndex).selected) {
					this.activity.favoriteButton.setBackgroundResource(R.drawable.collected);
				} else {
					this.activity.favoriteButton.setBackgroundResource(R.drawable.uncollected);
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
