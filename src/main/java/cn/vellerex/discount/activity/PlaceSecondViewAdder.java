/*
 * Adds the activity's letterView to its window as a wrap-content, translucent overlay, but only
 * while DiscountUtils reports PlaceSecondActivity as the current screen, so a run after leaving it
 * adds nothing.
 */
package cn.vellerex.discount.activity;

import android.graphics.PixelFormat;
import android.view.WindowManager;

import cn.vellerex.discount.util.DiscountUtils;

final class PlaceSecondViewAdder implements Runnable {
	
	private PlaceSecondActivity activity;
	
	PlaceSecondViewAdder(PlaceSecondActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// The not-focusable and not-touchable flags keep the overlay from taking key or touch
		// input, which passes to the window beneath.
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		if (DiscountUtils.currentId.equals("PlaceSecondActivity")) {
			activity.windowManager.addView(activity.letterView, params);
		}	
	}
}
