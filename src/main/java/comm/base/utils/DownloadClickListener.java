/*
 * Dialog button listener that starts DownloadService, passing the update URL held by the
 * VersionCheckTask's updater.
 */
package comm.base.utils;

import android.content.DialogInterface;
import android.content.Intent;

import cn.vellerex.discount.service.DownloadService;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;

final class DownloadClickListener implements android.content.DialogInterface.OnClickListener {
	private VersionCheckTask task;

	DownloadClickListener(VersionCheckTask task) {
		this.task = task;
	}

	/** 启动下载服务 */
	public final void onClick(final DialogInterface dialogInterface,
			final int i) {
		// DiscountUtils.context must be set before the click, since it serves both to build the
		// intent and to start the service.
		Intent intent = new Intent(DiscountUtils.context, DownloadService.class);
		// url is read at click time, not when the listener was built.
		intent.putExtra(AppConstants.updateUrlKey, this.task.updater.url);
		DiscountUtils.context.startService(intent);
	}
}
