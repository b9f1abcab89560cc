package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

final class FeedBackBackClickListener implements View.OnClickListener {
	private FeedBackSubmitTextActivity activity;

	FeedBackBackClickListener(FeedBackSubmitTextActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View paramView) {
		Intent localIntent = new Intent(activity, BusinessFavoritesViewTabActivity.class);
		localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(localIntent);
		activity.finish();
	}
}
