package cn.vellerex.discount.activity;

import android.view.WindowManager;

import cn.vellerex.discount.util.DiscountUtils;

final class PlaceSecondViewAdder implements Runnable {
	
	private PlaceSecondActivity activity;
	
	PlaceSecondViewAdder(PlaceSecondActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// -2 is WRAP_CONTENT, 2 is TYPE_APPLICATION, 24 is FLAG_NOT_FOCUSABLE (8) plus
		// FLAG_NOT_TOUCHABLE (16), and -3 is TRANSLUCENT.
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2, 2, 24, -3);
		// A late run after leaving PlaceSecondActivity adds nothing.
		if (DiscountUtils.currentId.equals("PlaceSecondActivity")) {
			activity.windowManager.addView(activity.letterView, params);
		}	
	}
}
