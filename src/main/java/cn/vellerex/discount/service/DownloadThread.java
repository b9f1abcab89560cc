/*
 * Saves the picture of each item in AppDataStore into the service's saveDir and reports progress
 * to DownloadHandler. Items are visited in list order with a 1-based index that also serves as the
 * progress count. A failed fetch or a write error skips that item without sending a message. The
 * run stops early on cancel or when no network is available.
 */
package cn.vellerex.discount.service;

import android.net.Uri;
import android.os.Message;
import android.util.Log;

import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.HttpFileFetcher;

import comm.base.utils.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 下载图片并保存到存储目录
 *
 */
final class DownloadThread extends Thread {

	private DownloadBinder binder;

	DownloadThread(DownloadBinder binder) {
		this.binder = binder;
	}

	@Override
	public final void run() {
		DownloadService serv = this.binder.service;
		serv.cancelled = false;
		List lst = AppDataStore.getInstance().getItems();

		int count = lst.size();

		// Without a network the thread returns before sending any progress or cancel message, so
		// notification 0 stays as it was posted.
		if (!DeviceInfo.isNetworkAvailable(serv)) {
			return;
		}

		HttpFileFetcher fileFetcher = HttpFileFetcher.getInstance();
		new File(serv.saveDir).mkdirs();

		for (int i = 1; i <= count; ++i) {
			if (serv.cancelled) {
				Message m = serv.handler.obtainMessage();
				m.what = 0;
				serv.handler.sendMessage(m);
				return;
			}
			String imageUrl = ((DiscountItem) AppDataStore.getInstance().getItems().get(i - 1)).picUrl;
			byte[] data = fileFetcher.fetchBytes(imageUrl, i);
			// A failed fetch skips this picture; the others still download.
			if (data == null)
				continue;
			int size = data.length;
			// Dots are removed and the rest is URL-encoded, so a picture at pic/a.b.jpg is stored
			// as pic%2Fabjpg.
			String fileName = imageUrl.replace(".", "");

			// 存照片文件
			File file = new File(serv.saveDir, Uri.encode(fileName));
			FileOutputStream fos;
			try {
				// An existing file is rewritten only if it is shorter than the fetched bytes.
				// Otherwise it is kept, yet the item is still recorded and counted as downloaded.
				if (file.exists()) {
					if (file.length() < size) {
						Log.i(serv.logTag, "file.length():" + file.length());
						fos = new FileOutputStream(file);
						fos.write(data, 0, size);
						fos.flush();
						fos.close();
					}
				} else {
					fos = new FileOutputStream(file);
					fos.write(data, 0, size);
					fos.flush();
					fos.close();
				}

				// 存照片下载之后信息
				DiscountUtils.insertCountIfAbsent(serv.application, (DiscountItem) AppDataStore
						.getInstance().getItems().get(i - 1));
				
				Message m = serv.handler.obtainMessage();
				m.what = 1;// 显示下载信息
				m.arg1 = i;
				m.arg2 = count;

				serv.downloadedCount = i;
				serv.handler.sendMessage(m);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
