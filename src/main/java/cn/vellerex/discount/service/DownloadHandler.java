/*
 * Applies picture-download events to the status-bar notification on the thread that owns the
 * handler. Message 0 removes notification 0. Message 1 carries the saved count in arg1 and the
 * total in arg2 and redraws the progress text and bar. On the last picture it turns the entry into
 * a tap-to-open completion notice and shows a dialog. It relies on the notification built in
 * DownloadBinder.onPrepare.
 */
package cn.vellerex.discount.service;

import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import cn.vellerex.discount.R;
import cn.vellerex.discount.activity.FileMgrActivity;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.util.DiscountUtils;

import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;

final class DownloadHandler extends Handler {
	
	private DownloadService serv;
	
	DownloadHandler(DownloadService serv) {
		this.serv = serv;
	}
	
	@Override
	public final void handleMessage(Message m) {
		switch (m.what) {
		case 0: // Cancel the download notification
		{
			DiscountUtils.notificationManager.cancel(0);
		}
			break;
		case 1: // Update download progress
		{
			RemoteViews contentView = null;
			int downloadedCount = m.arg1;
			int total = m.arg2;
			
			// A count above the total skips the redraw, but the notification is still re-posted
			// below. Example: arg1 3 and arg2 10 show 3 of 10, with the bar three tenths full.
			if (downloadedCount <= total) {
				contentView = this.serv.notification.contentView;
				contentView.setTextViewText(R.id.download_service_notification_progress_text, "已下载"
						+ downloadedCount + "张/总共" + total + "张");
				contentView.setProgressBar(R.id.download_service_notification_progressbar, total,
						downloadedCount, false);
				
				if (downloadedCount == total) {
					
					// Auto-cancel lets one tap dismiss the finished entry, and dropping the custom
					// view leaves the layout that setLatestEventInfo sets.
					this.serv.notification.flags = Notification.FLAG_AUTO_CANCEL;
					
					this.serv.notification.contentView = null;
					
					Intent i = new Intent(this.serv.context, FileMgrActivity.class);
					i.putExtra("completed", "yes");
					MainApplication application = (MainApplication) this.serv.getApplication();
					application.setEnabled(true);
					application.setUserId("0");
					PendingIntent contentIntent = PendingIntent.getActivity(this.serv.context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
					
					this.serv.notification.setLatestEventInfo(this.serv.context, this.serv
							.getString(R.string.download_completed), this.serv.getString(R.string.download_completed_hint),
							contentIntent);
					// The dialog is shown only when the factory returned one.
					Dialog dialog = DialogFactory.createDialogOrNull(0, this.serv.getString(R.string.apkname),
							this.serv.getString(R.string.downloadsuccess) + downloadedCount
									+ this.serv.getString(R.string.successfully), Constants.buildOptions(), null);
					
					if (dialog != null)
						dialog.show();
					
				}
			}
			DiscountUtils.notificationManager.notify(0, this.serv.notification);
		}
			break;

		default:
			break;
		}
	}
}
