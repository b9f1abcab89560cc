/*
 * Back button handler for the feedback text screen: starts BusinessFavoritesViewTabActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, closing screens above an existing instance, then finishes the feedback
 * screen.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

final class FeedBackBackClickListener implements View.OnClickListener {
	private FeedBackSubmitTextActivity activity;

	FeedBackBackClickListener(FeedBackSubmitTextActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, BusinessFavoritesViewTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
