/*
 * Sets the enabled flag of DiscountDetailItemsActivity back to true when the animation it listens
 * to ends; start and repeat events do nothing.
 */
package cn.vellerex.discount.activity;

import android.view.animation.Animation;

final class DiscountAnimationListener implements Animation.AnimationListener {

	private DiscountDetailItemsActivity	activity;

	DiscountAnimationListener(DiscountDetailItemsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.enabled = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
