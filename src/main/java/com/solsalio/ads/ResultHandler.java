package com.solsalio.ads;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {

	private RotationTimer controller;

	ResultHandler(RotationTimer controller) {
		this.controller = controller;
	}
	
	/**
	 * Every message means a timeout, whatever it carries.
	 */
	@Override
	public final void handleMessage(Message msg) {
			this.controller.listener.onTimeout();
			
		return;
	}
}
