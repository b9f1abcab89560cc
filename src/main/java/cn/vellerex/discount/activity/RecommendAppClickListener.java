/*
 * Click handler that leaves the recommended-apps screen: it starts
 * BusinessFavoritesViewTabActivity with FLAG_ACTIVITY_CLEAR_TOP, closing screens above an existing
 * instance, and finishes the current activity.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

final class RecommendAppClickListener implements View.OnClickListener {
	private RecommendAppActivity activity;
	
	RecommendAppClickListener(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, BusinessFavoritesViewTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
