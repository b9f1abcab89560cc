/*
 * Runs one APK download off the main thread for DownloadService.onStart. The constructor writes
 * the app name into the notification's custom view, so the notification must already carry a
 * contentView. run then has ApkDownloader fetch the file info, start the download and start its
 * progress thread, in that order.
 */
package cn.vellerex.discount.service;

import android.app.Notification;
import android.widget.RemoteViews;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.ApkDownloader;
import cn.vellerex.discount.util.DiscountUtils;

final class DownloadNotificationThread extends Thread {

	private DownloadService service;
	private Notification notification = null;
	private int notificationId = 0;
	private String url = null;

	DownloadNotificationThread(DownloadService serv, Notification n, int id,
			String url) {
		this.service = serv;
		this.notification = n;
		this.notificationId = id;
		this.url = url;

		RemoteViews contentView = notification.contentView;
		contentView.setTextViewText(
				R.id.download_service_shortcut_notification_textview,
				service.appName);
	}

	@Override
	public final void run() {
		ApkDownloader d = new ApkDownloader(this.service, this.url,
				this.notification, this.notificationId,
				DiscountUtils.notificationManager);
		d.fetchFileInfo();
		d.startDownload(this.service);
		d.startProgressThread();
	}
}
