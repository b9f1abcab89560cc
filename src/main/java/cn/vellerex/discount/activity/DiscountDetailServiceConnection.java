/*
 * Hands the bound download service's binder to DiscountDetailActivity as downloadState, which the
 * detail dialog listener later reads for progress and updates.
 */
package cn.vellerex.discount.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.vellerex.discount.service.DownloadBinder;

final class DiscountDetailServiceConnection implements ServiceConnection {

	private DiscountDetailActivity	activity;

	DiscountDetailServiceConnection(DiscountDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast throws ClassCastException if the service returns any binder other than a
		// DownloadBinder.
		this.activity.downloadState = (DownloadBinder) service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

}
