/*
 * Downloads an ad's installer on its own thread, which the constructor starts at once. run builds
 * a custom notification and streams clickUrl to external storage, or to internal files when no
 * card is mounted. Progress is refreshed in steps of at least five percent. On success the
 * notification gets an install intent and the installer opens; on any failure an error
 * notification is shown.
 */
package com.solsalio.Public;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.RemoteViews;

import com.solsalio.model.AdItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载广告的安装包, 在通知栏显示进度, 完成后打开安装界面.
 * 
 */
public final class DownloadStarter extends Thread {
	/**
	 * The counter increases once per instance, so each download updates its own notification.
	 */
	private static int nextId = 0x5e00;
	private final Context context;
	private final AdItem item;
	private final int notificationId;
	private NotificationManager manager;
	private Notification notification;
	private RemoteViews views;

	public DownloadStarter(Context context, AdItem item, int type, int position) {
		// The application context is kept because it outlives the activity that started the
		// download.
		this.context = context.getApplicationContext();
		this.item = item;
		this.notificationId = nextId++;
		// start() is called inside the constructor, so every field must be assigned before this
		// line.
		start();
	}

	/**
	 * Every update reuses the same notification object and id, so each call replaces the previous
	 * state.
	 */
	private void show(int percent, String text, PendingIntent intent) {
		ResourceUtil.init(context);
		views.setProgressBar(ResourceUtil.getId("exchange_progress_bar"), 100, percent, false);
		views.setTextViewText(ResourceUtil.getId("exchange_progress_text"), text);
		notification.contentIntent = intent;
		manager.notify(notificationId, notification);
	}

	public void run() {
		ResourceUtil.init(context);
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(android.R.drawable.stat_sys_download, item.title, System.currentTimeMillis());
		views = new RemoteViews(context.getPackageName(), ResourceUtil.getLayoutId("exchange_download_notification"));
		views.setTextViewText(ResourceUtil.getId("exchange_title"), item.title);
		notification.contentView = views;
		PendingIntent empty = PendingIntent.getActivity(context, 0, new Intent(), 0);
		show(0, "0%", empty);
		File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? new File(Environment.getExternalStorageDirectory(), "download") : context.getFilesDir();
		dir.mkdirs();
		// When the ad has no package name, the file falls back to exchange<id>.apk.
		File file = new File(dir, (item.packageName != null ? item.packageName : "exchange" + notificationId) + ".apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(item.clickUrl).openConnection();
			conn.setConnectTimeout(15000);
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int done = 0, shown = 0, n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				// An unknown length of -1 keeps the bar at 0. The 100L keeps the product in long
				// arithmetic: 3,000,000 of 6,000,000 bytes gives 50.
				int percent = length > 0 ? (int) (done * 100L / length) : 0;
				// Notifications are throttled: once 5% has been shown, the next update waits until
				// 10%.
				if (percent >= shown + 5) {
					shown = percent;
					show(percent, percent + "%", empty);
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notification.icon = android.R.drawable.stat_sys_download_done;
			// The finished notification opens the installer again when it is tapped.
			show(100, "下载完成", PendingIntent.getActivity(context, 0, install, 0));
			context.startActivity(install);
		} catch (Exception e) {
			Log2.error(AppConfig.TAG, "download " + item.clickUrl + " failed: " + e);
			notification.icon = android.R.drawable.stat_notify_error;
			show(0, "下载失败", empty);
		}
	}
}
