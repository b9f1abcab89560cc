package cn.vellerex.discount.util;

/**
 * Delayed Animation Task
 * 
 */
final class DelayedAnimationTask implements Runnable {

	private FrameAnimator frameAnimator;

	DelayedAnimationTask(FrameAnimator frameAnimator) {
		this.frameAnimator = frameAnimator;
	}

	public final void run() {
		frameAnimator.getSession().setPlaying(false);
		// A cancelled (disabled) session does not report its end.
		if (frameAnimator.getSession().isEnabled() && frameAnimator.getSession().getListener() != null) {
			frameAnimator.getSession().getListener().onFinished();
		}
	}
}
