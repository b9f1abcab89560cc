/*
 * Starts loading a full-screen list's page state only after an animation has finished, so the load
 * does not compete with the animation.
 */
package com.solsalio.View;

import android.view.animation.Animation;

import com.solsalio.ads.AdCallback;

final class AnimationEndListener implements Animation.AnimationListener {
    private FullScreenListDialog host;
    private final AdCallback callback;

    AnimationEndListener(FullScreenListDialog host, AdCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // This is the only callback that does any work; the host's current context and the
        // callback given at construction are passed to the load.
        this.host.pageState.load(this.host.context, this.callback);
    }
}
