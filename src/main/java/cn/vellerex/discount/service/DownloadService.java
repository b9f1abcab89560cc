/*
 * Service behind two download paths that share its package-private fields. Binding returns a
 * DownloadBinder, which downloads the stored pictures into saveDir while DownloadHandler updates
 * notification 0. Starting the service with an update URL extra instead posts a progress
 * notification with a time-based id and hands the URL to a DownloadNotificationThread. cancelled
 * and downloadedCount are written by the worker thread and read through the binder.
 */
package cn.vellerex.discount.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;

import comm.base.utils.StringUtils;

import java.util.Calendar;

public class DownloadService extends Service {

	private DownloadBinder binder; // Communication with activity
	Notification notification;
	MainApplication application;

	boolean cancelled = false;
	int downloadedCount = 0;
	String saveDir = AppConstants.hiddenImagesDirAlt;
	Context context = this;
	String appName = "";

	private boolean running = true;
	String logTag = "DownloadService";
	Handler handler = new DownloadHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;

	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new DownloadBinder(this);
		application = (MainApplication) getApplication();
		appName = getString(R.string.append_name);

		// The notification manager is set up before message 0 is queued, because the handler
		// cancels notification 0 through it. Any id-0 entry already showing is therefore removed.
		DiscountUtils.initNotificationManager(this);
		Message m = handler.obtainMessage();
		m.what = 0;
		handler.sendMessage(m);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// DownloadThread checks this flag before each picture, so a running download stops at its
		// next step.
		cancelled = true;

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent != null) {
			String updateUrl = intent.getStringExtra(AppConstants.updateUrlKey);
			if (StringUtils.isValid(updateUrl)) {

				// Notification id built from day, hour, minute and second
				Calendar c = Calendar.getInstance();
				// The digits are joined without padding. Day 5 at 14:03:09 gives "51439", and the
				// largest case, day 31 at 23:59:59, gives 31235959, which still fits in an int.
				String id = String.valueOf("");
				id += (c != null) ? c.get(Calendar.DATE) : Calendar
						.getInstance().get(Calendar.DATE);
				id += (c != null) ? c.get(Calendar.HOUR_OF_DAY) : Calendar
						.getInstance().get(Calendar.HOUR);
				id += (c != null) ? c.get(Calendar.MINUTE) : Calendar
						.getInstance().get(Calendar.MINUTE);
				id += (c != null) ? c.get(Calendar.SECOND) : Calendar
						.getInstance().get(Calendar.SECOND);

				int NOTIFICATION_ID = Integer.parseInt(id);

				DiscountUtils.notificationManager = (NotificationManager) this
						.getSystemService(Context.NOTIFICATION_SERVICE);
				long when = System.currentTimeMillis();

				Notification notification = new Notification(R.drawable.icon,
						null, when);
				String packageName = this.getPackageName();
				RemoteViews remoteView = new RemoteViews(packageName,
						R.layout.download_service_shortcut_notification);
				remoteView
						.setProgressBar(R.id.download_service_shortcut_notification_progressbar, 100, 0, false);
				notification.contentView = remoteView;

				Intent i = new Intent(this, cn.vellerex.discount.service.DownloadService.class);
				i.putExtra("AppManagerService", "AppManagerService");
				PendingIntent contentIntent = PendingIntent.getService(this, 0,
						i, 0);
				notification.contentIntent = contentIntent;

				DiscountUtils.notificationManager.notify(NOTIFICATION_ID,
						notification);

				Thread t = new DownloadNotificationThread(this, notification,
						NOTIFICATION_ID, updateUrl);
				t.start();

			}
		}
	}
}
