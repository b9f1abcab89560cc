/*
 * Plays the frame animation R.anim.frames in an ImageView and reports when it ends. playFrames
 * starts the drawable kept in a lazily created AnimationController and adds up the frame
 * durations. After that total time, a posted DelayedAnimationTask clears the playing flag and
 * notifies the listener.
 */
package cn.vellerex.discount.util;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.ImageView;

import cn.vellerex.discount.R;

/**
 * 帧动画控制
 * 
 */
public final class FrameAnimator {

	private AnimationController session = null;

	public FrameAnimator(ImageView image) {
		getSession().setImageView(image);
		getSession().getImageView().setImageResource(R.anim.frames);
		// The cast requires R.anim.frames to be an animation-list drawable; any other drawable
		// throws ClassCastException here.
		getSession().setAnimation((AnimationDrawable) image.getDrawable());
	}

	public final AnimationController getSession() {
		if (session == null) {
			session = new AnimationController();
		}
		return session;
	}

	/**
	 * play all frames of animation
	 */
	public final void playFrames() {
		if (getSession().getAnimation() != null) {
			getSession().getAnimation().start();
		}
		// The end task is posted only if the session is already marked as playing; this method
		// does not set that flag itself.
		if (getSession().isPlaying()) {
			int i = 0;
			int duration = 0;
			while (i < getSession().getAnimation().getNumberOfFrames()) {
				duration += getSession().getAnimation().getDuration(i);
				i++;
			}
			getSession().setDuration(duration);

			// The Handler is created on the calling thread, so this needs a thread with a Looper,
			// such as the UI thread. Three 100 ms frames post the task 300 ms later.
			Handler handler = new Handler();
			handler.postDelayed(new DelayedAnimationTask(this), getSession().getDuration());
		}
	}
}
