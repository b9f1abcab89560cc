/*
 * Click handler that returns to BusinessFavoritesViewTabActivity with FLAG_ACTIVITY_CLEAR_TOP, so
 * screens stacked above an existing instance of it are closed, then finishes this screen.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

final class DownAppBoxClickListener implements View.OnClickListener {
	private RecommendAppActivity activity;
	
	DownAppBoxClickListener(RecommendAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.activity, BusinessFavoritesViewTabActivity.class);
		localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(localIntent);
		this.activity.finish();
	}
}
