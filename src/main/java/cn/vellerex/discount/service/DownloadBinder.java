/*
 * Gives a bound client control over the picture download that DownloadService runs. onPrepare
 * resets the count, posts an ongoing notification with id 0 and starts a DownloadThread.
 * getProgress, cancelDownload and isCancelled then read or set the service's shared fields, which
 * DownloadThread and DownloadHandler also use.
 */
package cn.vellerex.discount.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.widget.RemoteViews;

import cn.vellerex.discount.R;
import cn.vellerex.discount.activity.FileMgrActivity;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.DownloadCallback;

/**
 * 中转Service
 */
public final class DownloadBinder extends Binder implements DownloadCallback {

	final DownloadService service;

	public DownloadBinder(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void onPrepare() {
		// Counts from zero again so that getProgress reports only this run.
		this.service.downloadedCount = 0;
		String notificationText = this.service
				.getString(R.string.begin_to_download_http);
		long when = System.currentTimeMillis();
		this.service.notification = new Notification(R.drawable.icon,
				notificationText, when);
		// FLAG_ONGOING_EVENT stops the user from clearing the entry while pictures download.
		// DownloadHandler swaps it for FLAG_AUTO_CANCEL when the last picture is saved.
		this.service.notification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(
				this.service.context.getPackageName(),
				R.layout.download_service_notification);
		contentView.setTextViewText(R.id.download_service_notification_textview,
				service.getString(R.string.append_name));
		this.service.notification.contentView = contentView;

		Intent notificationIntent = new Intent(this.service.context,
				FileMgrActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(
				this.service.context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		this.service.notification.contentIntent = contentIntent;
		// DownloadHandler updates and cancels this same id 0. The notification must exist before
		// the thread starts, because progress messages read it.
		DiscountUtils.notificationManager.notify(0, this.service.notification);

		DownloadThread t = new DownloadThread(this);
		t.start();
	}

	@Override
	public final int getProgress() {
		return this.service.downloadedCount;
	}

	public final void cancelDownload() {
		this.service.cancelled = true;
	}

	public final boolean isCancelled() {
		return this.service.cancelled;
	}

	@Override
	public final void onUpdate() {
		// Sets the same cancel flag as cancelDownload.
		this.service.cancelled = true;
	}
}
