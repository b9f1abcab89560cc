package cn.vellerex.discount.activity;

import android.os.Message;

final class ProgressThread extends Thread {
	private FileMgrActivity activity;

	ProgressThread(FileMgrActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts the count of images done every 200 ms until the download is cancelled or the screen
	 * is closed.
	 */
	@Override
	public final void run() {
		while ((!this.activity.downloadBinder.isCancelled())
				&& (!this.activity.isFinishing())) {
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
