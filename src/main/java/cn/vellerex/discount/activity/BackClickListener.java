package cn.vellerex.discount.activity;

import android.app.Activity;
import android.view.View;

/**
 * A screen's back button: closes the screen and returns to the one that opened it.
 */
final class BackClickListener implements View.OnClickListener {
	private Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
