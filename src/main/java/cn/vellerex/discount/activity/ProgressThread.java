package cn.vellerex.discount.activity;

import android.os.Message;

final class ProgressThread extends Thread {
	private FileMgrActivity activity;

	ProgressThread(FileMgrActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts progress every 200 ms until the download is cancelled or progress goes above 100. A
	 * value of exactly 100 is still posted.
	 */
	@Override
	public final void run() {
		while ((!this.activity.downloadBinder.isCancelled())
				&& (this.activity.downloadBinder.getProgress() <= 100)) {
			int progress = this.activity.downloadBinder.getProgress();
			Message message = activity.handler.obtainMessage();
			message.arg1 = progress;
			activity.handler.sendMessage(message);
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				// An interrupt is only printed and does not end the loop.
				e.printStackTrace();
			}
		}
	}
}
