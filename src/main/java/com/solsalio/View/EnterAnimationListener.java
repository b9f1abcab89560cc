/*
 * Hides the LoadingOverlay it was given once the animation it listens to ends. Start and repeat
 * events are ignored.
 */
package com.solsalio.View;

import android.view.animation.Animation;

final class EnterAnimationListener implements Animation.AnimationListener {
	private LoadingOverlay panel;

	EnterAnimationListener(LoadingOverlay panel) {
		this.panel = panel;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.panel.hide();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
