/*
 * Downloads an APK over HTTP into DownloadPaths.directory while a notification shows its progress.
 * fetchFileInfo must run first: it reads the file size with a GET and picks the target file, and
 * startDownload does nothing until that size is positive. startDownload hands a pre-sized file,
 * positioned at downloadedBytes, to a DownloadThread. startProgressThread polls this object's byte
 * count and size. The running flag, context, notification objects and service are package fields
 * shared with the progress thread.
 */
package cn.vellerex.discount.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cn.vellerex.discount.service.DownloadService;

import comm.base.net.RequestMethod;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 系统通知下载进度
 * 
 */
public final class ApkDownloader {

	private URL url = null;
	private int fileSize = 0; // 文件大小
	private File targetFile = null;
	private String tag = "InitDownLoader";
	private int downloadedBytes = 0; // 已下载的字节数
	private String urlString = null;
	Context context = null;
	Notification notification = null;
	NotificationManager notificationManager = null;
	/**
	 * Loop flag read by DownloadProgressThread, which keeps polling while it is true.
	 */
	boolean running = true;
	int notificationId = 0;
	DownloadService service = null;
	private File directory;
	private DownloadThread worker;

	/**
	 * Constructs from URL of APK file
	 * 
	 * @param urlString
	 * @param notification
	 * @param notificationId
	 * @param notificationManager
	 */
	public ApkDownloader(DownloadService service, String urlString, Notification notification, int notificationId,
			NotificationManager notificationManager) {
		this.urlString = urlString;
		this.service = service;
		this.notification = notification;
		this.notificationManager = notificationManager;
		this.notificationId = notificationId;
		try {
			// A malformed address only prints the error and leaves url null. fetchFileInfo then
			// fails on it, and fileSize stays 0.
			this.url = new URL(this.urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		directory = new File(DownloadPaths.directory);
		if (!directory.exists()) {
			directory.mkdirs();
		}
	}

	public String getUrlString() {
		return this.urlString;
	}

	public void setDownloadedBytes(int bytes) {
		downloadedBytes = bytes;
	}

	/**
	 * 开始下载
	 * 
	 * @param context
	 */
	public void startDownload(Context context) {
		try {
			if (this.context == null) {
				// Only the first context passed in is kept. DownloadProgressThread clears it after
				// launching the installer, so a later call stores a fresh one.
				this.context = context;
			}
			if (fileSize > 0) {
				RandomAccessFile randomAccessFile = new RandomAccessFile(targetFile, "rw");
				// Sizing the file to its full length up front lets writing begin at any offset. A
				// resume seeks to downloadedBytes, and a fresh start stays at 0.
				randomAccessFile.setLength(fileSize);
				int startPosition = downloadedBytes;
				int endPosition = downloadedBytes;
				if (startPosition > 0) {
					randomAccessFile.seek(startPosition);
				}
				worker = new DownloadThread(this, url, randomAccessFile, fileSize, endPosition, startPosition);
				worker.setPriority(Thread.NORM_PRIORITY+2);
				worker.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getDownloadedBytes() {
		return this.downloadedBytes;
	}

	public int getFileSize() {
		return this.fileSize;
	}

	/**
	 * 获取文件大小
	 */
	public void fetchFileInfo() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(6000);
			conn.setRequestMethod(RequestMethod.GET.name());
			conn.setRequestProperty("Accept", DownloadPaths.ACCEPT);
			conn.setRequestProperty("Accept-Language", DownloadPaths.ACCEPT_LANGUAGE);
			conn.setRequestProperty("Referer", urlString);
			conn.setRequestProperty("Charset", DownloadPaths.CHARSET);
			conn.setRequestProperty("User-Agent", DownloadPaths.USER_AGENT);
			conn.setRequestProperty("Connection", DownloadPaths.CONNECTION);
			conn.connect();
			int responseCode = conn.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new RuntimeException(" server code:" + responseCode);
			}
			// getContentLength returns -1 when the length is unknown. That value is stored, the
			// throw below is swallowed, startDownload then skips the download, and the progress
			// thread reports failure.
			fileSize = conn.getContentLength();
			if (fileSize <= 0) {
				throw new RuntimeException("not get fileSize " + fileSize);
			}
			// The target name is chosen only once, so repeated calls keep writing to the same
			// file.
			if (targetFile == null) {
				String fileName = DownloadPaths.fileNameFor(urlString);
				targetFile = new File(directory, fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 开始下载进度条
	 */
	public final void startProgressThread() {
		final DownloadProgressThread progressThread = new DownloadProgressThread(ApkDownloader.this);
		progressThread.start();
	}
}
