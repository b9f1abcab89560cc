/*
 * Polls an ApkDownloader once a second and copies its progress into the notification's custom
 * layout. When the downloaded count equals the file size, it shows completion, opens the package
 * installer on the file and stops the service. If the size never became positive, it reports
 * failure and stops the service instead.
 */
package cn.vellerex.discount.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import cn.vellerex.discount.R;

/**
 * 系统通知下载进度
 * 
 */
final class DownloadProgressThread extends Thread {

	private ApkDownloader parent;
	private String title;

	DownloadProgressThread(ApkDownloader parent) {
		this.title = "示例应用";
		this.parent = parent;
	}

	public final void run() {
		int completed = 0;
		int apkSize = 0;
		this.parent.notification.contentView.setTextViewText(R.id.title, this.title);
		while (parent.running) {
			try {
				completed = parent.getDownloadedBytes();
				// The size is cached once it is positive, so later polls read only the byte count.
				if (apkSize <= 0) {
					apkSize = parent.getFileSize();
				}
				if (apkSize <= 0) { // 文件大小未取到：没有可安装的文件
					parent.notification.contentView.setTextViewText(R.id.presentage, title+":下载失败");
					parent.notificationManager.notify(parent.notificationId, parent.notification);
					parent.service.stopSelf();
					break;
				}
				parent.notification.contentView.setProgressBar(R.id.bar_amount, apkSize, completed, false);
				// Integer percent; for example, 512000 of 2048000 bytes gives 25%.
				parent.notification.contentView.setTextViewText(R.id.presentage,
						(int) ((float) completed / apkSize * 100.0F) + "%");
				parent.notificationManager.notify(parent.notificationId, parent.notification);
				if (completed != apkSize) {
					sleep(1000L);
				} else {
					parent.notification.contentView.setTextViewText(R.id.presentage, title+":下载完成");
					parent.notificationManager.notify(parent.notificationId, parent.notification);
					// 安装下载的APK文件
					String url = parent.getUrlString();
					File file = new File(DownloadPaths.directory);
					if(!file.exists()){
						file.mkdirs();
					}
					// Built from the same directory and fileNameFor(url) that ApkDownloader used
					// for its target file, so it points at the downloaded APK.
					File appfile = new File(DownloadPaths.directory+"/"+DownloadPaths.fileNameFor(url));
					Intent it = new Intent();
					// Needed because the context here may be a service, and starting an activity
					// from outside an activity requires a new task.
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.setAction(Intent.ACTION_VIEW);
					it.setDataAndType(Uri.fromFile(appfile), "application/vnd.android.package-archive");
					this.parent.context.startActivity(it);
					this.parent.context = null;
					this.parent.notificationManager.cancel(this.parent.notificationId);
					parent.service.stopSelf();
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
