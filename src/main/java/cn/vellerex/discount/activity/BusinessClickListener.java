/*
 * Opens the discount detail screen for one row of a DiscountImageAdapter. The listener is bound to
 * a fixed position. On each click it reads the PageQuery at that position from the adapter's
 * items, passes four of its values as extras, and stores its page value in the shared AppDataStore
 * before it starts the activity.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.model2.PageQuery;

final class BusinessClickListener implements View.OnClickListener {
	private final int position;
	private DiscountImageAdapter activity;

	BusinessClickListener(DiscountImageAdapter adapter,
			int position) {
		this.activity = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity.activity, DiscountDetailActivity.class);
		intent.putExtra("businessName", ((PageQuery) this.activity.getItems()
				.get(this.position)).getQuery());
		intent.putExtra("businessId", ((PageQuery) this.activity.getItems()
				.get(this.position)).getPosition());
		intent.putExtra("LOGOPATH", ((PageQuery) this.activity.getItems()
				.get(this.position)).getKeyword());
		intent.putExtra("INFO", ((PageQuery) this.activity.getItems()
				.get(this.position)).getOrderBy());
		// CombinationActionClickListener later compares this value with "0" to choose its branch.
		AppDataStore.getInstance().searchKey = ((PageQuery) this.activity.getItems()
				.get(this.position)).getPage();
		// An existing detail activity in the task is reused and the activities above it are closed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.activity.startActivity(intent);
	}
}
