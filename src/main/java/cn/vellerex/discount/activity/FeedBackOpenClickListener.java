/*
 * Opens FeedBackSubmitTextActivity through the DiscountItemAdapter's context with the extra
 * "current" set to "bs"; one instance is created per bound row.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

final class FeedBackOpenClickListener implements View.OnClickListener {
	private DiscountItemAdapter adapter;

	FeedBackOpenClickListener(DiscountItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.context,
				FeedBackSubmitTextActivity.class);
		intent.putExtra("current", "bs");
		adapter.context.startActivity(intent);
	}
}
