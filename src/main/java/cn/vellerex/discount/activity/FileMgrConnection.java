/*
 * Receives the download service's binder for FileMgrActivity.
 */
package cn.vellerex.discount.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.vellerex.discount.service.DownloadBinder;

final class FileMgrConnection implements ServiceConnection {
	private FileMgrActivity activity;

	FileMgrConnection(FileMgrActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name,
			IBinder binder) {
		// The binder is stored before ProgressThread starts, because that thread reads
		// activity.downloadBinder on its first loop check and would throw on null.
		this.activity.downloadBinder = ((DownloadBinder) binder);
		new ProgressThread(this.activity).start();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
