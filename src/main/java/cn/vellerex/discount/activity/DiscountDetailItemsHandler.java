/*
 * Handler whose every message, whatever its what or data, makes the activity save its items on the
 * handler's looper thread.
 */
package cn.vellerex.discount.activity;

import android.os.Handler;
import android.os.Message;

final class DiscountDetailItemsHandler extends Handler {
	private DiscountDetailItemsActivity activity;
	
	DiscountDetailItemsHandler(DiscountDetailItemsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.saveItems();
	}
}
