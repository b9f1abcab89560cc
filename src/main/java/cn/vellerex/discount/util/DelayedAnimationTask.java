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
		if (frameAnimator.getSession().getListener() != null) {
			frameAnimator.getSession().getListener().onFinished();
		}
	}
}
