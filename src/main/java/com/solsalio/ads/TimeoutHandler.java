/*
 * Handler that calls the rotation timer listener's onTimeout for every message, ignoring its
 * contents.
 */
package com.solsalio.ads;

import android.os.Handler;
import android.os.Message;

final class TimeoutHandler extends Handler {

	private RotationTimer timer;

	TimeoutHandler(RotationTimer timer) {
		this.timer = timer;
	}
	
	@Override
	public final void handleMessage(Message msg) {
			this.timer.listener.onTimeout();
			
		return;
	}
}
