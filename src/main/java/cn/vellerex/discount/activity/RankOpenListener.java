/*
 * Opens ReEarthRankActivity when clicked, passing the detail activity's business name, info and
 * logo path as the "Brand", "INFO" and "LOGOPATH" extras.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

final class RankOpenListener implements View.OnClickListener {

	RankOpenListener(DiscountDetailActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, ReEarthRankActivity.class);
		intent.putExtra("Brand", activity.businessName);
		intent.putExtra("INFO", activity.info);
		intent.putExtra("LOGOPATH", activity.logoPath);
		activity.startActivity(intent);
	}

	private DiscountDetailActivity activity;
}
