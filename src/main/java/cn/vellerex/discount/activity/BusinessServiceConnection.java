/*
 * Publishes the bound download service on the owning activity's downloadService field while
 * connected, and nulls it on disconnect, so anything reading that field must check for null.
 */
package cn.vellerex.discount.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.vellerex.discount.util.DownloadCallback;

final class BusinessServiceConnection implements ServiceConnection {

	private BusinessFavoritesViewTabActivity activity;

	BusinessServiceConnection(BusinessFavoritesViewTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName componentName,
			IBinder iBinder) {
		// The binder must itself implement DownloadCallback, or this cast throws
		// ClassCastException.
		activity.downloadService = ((DownloadCallback) iBinder);
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
		activity.downloadService = null;
	}
}
