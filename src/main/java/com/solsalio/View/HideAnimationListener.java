/*
 * Animation listener for the landing page's progress spinner: when the animation ends it calls
 * LandingPageDialog.hideProgress to stop and hide the indicator, and it ignores start and repeat
 * events.
 */
package com.solsalio.View;

import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    private LandingPageDialog owner;

    HideAnimationListener(LandingPageDialog owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animation animation) {
        LandingPageDialog.hideProgress(this.owner);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
