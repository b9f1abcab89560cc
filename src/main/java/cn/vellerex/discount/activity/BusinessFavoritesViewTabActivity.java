/*
 * Builds the main tab screen and starts its background work in onCreate. That work stores or reads
 * the current city name, wires the title buttons, adds the two tabs and binds DownloadService. It
 * then collects the favourite shop ids from the local database and, only when online, sends the
 * open report, asks for the feedback count and offers the favourites sync. Every dialog made here
 * goes to the one BusinessFavoritesDialogListener. The back key is intercepted while a download
 * runs, and onDestroy unbinds the same connection bound in onCreate.
 */
package cn.vellerex.discount.activity;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.service.DownloadService;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.DownloadCallback;
import comm.base.database.DatabaseHelper;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;
import comm.base.utils.PairCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主界面：品牌列表和收藏两个标签页。标题栏有地点、推荐应用和设置按钮；启动时报告打开、
 * 查询反馈回复数，并提示同步收藏的商家的优惠券。
 */
public class BusinessFavoritesViewTabActivity extends TabActivity implements View.OnClickListener {

	MainApplication app;
	/** The same application object, under the name the sync and download code uses. */
	MainApplication settings;

	/** Parameters of the favourites sync (allticket request). */
	HashMap params = new HashMap();
	/** Parameters of the app-open report. */
	HashMap openParams = new HashMap();
	/** Parameters of the feedback reply count request. */
	HashMap feedbackParams = new HashMap();

	/** Shop ids of the favourite coupons. */
	List favoriteShopIds = new ArrayList();
	/**
	 * Progress view in the title bar.
	 */
	View progressView;
	/**
	 * Set to true when the sync dialog is offered.
	 */
	boolean loading = false;
	/**
	 * Last dialog built by onCreate or by the back key; a newer one replaces the reference.
	 */
	Dialog dialog;
	/**
	 * Written by BusinessPlaceClickListener when the place button is pressed offline.
	 */
	Dialog loginDialog;
	PairCallback dialogListener;
	/**
	 * The back key offers to stop a download only while this is non-null.
	 */
	DownloadCallback downloadService;
	List discountList = new ArrayList();
	DatabaseHelper dbHelper;
	boolean syncDone = false;
	int feedbackCount = 0;

	/**
	 * Kept in a field so onDestroy can unbind the same connection object that onCreate bound.
	 */
	private BusinessServiceConnection connection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_tab);
		// DiscountUtils.context is a shared static; the other screens overwrite it in onStart or
		// onResume, and this sets it first at creation.
		DiscountUtils.context = this;
		app = (MainApplication) getApplication();
		settings = app;
		DiscountUtils.initNotificationManager(this);
		dbHelper = new DatabaseHelper(AppConstants.dbPath);
		dialogListener = new BusinessFavoritesDialogListener(this);

		// The place picked on the place screens is the current city; its name is kept for the
		// place button of later starts.
		String hotCity = getIntent().getStringExtra(AppConstants.placeHotCityKey);
		String hotCityName = getIntent().getStringExtra(AppConstants.placeHotCityNameKey);
		// Without the hot city extras the city id is left as it is; only the name shown on the
		// button is looked up.
		if (hotCity != null) {
			settings.setCityId(hotCity);
			DiscountUtils.persistValue(AppConstants.placeHotCityNameKey, hotCityName, this);
		} else {
			hotCityName = DiscountUtils.persistValue(AppConstants.placeHotCityNameKey, "", this);
		}

		Button placeButton = (Button) findViewById(R.id.tab_place);
		// A null or empty name falls back to the plain tab_place label.
		placeButton.setText(hotCityName != null && hotCityName.length() > 0 ? hotCityName : getString(R.string.tab_place));
		placeButton.setOnClickListener(new BusinessPlaceClickListener(this));
		findViewById(R.id.tab_recommend).setOnClickListener(this);
		findViewById(R.id.tab_setting).setOnClickListener(this);
		progressView = findViewById(R.id.tab_progress);

		// The main tab is added first, so it is the one shown when the screen opens.
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("main").setIndicator(getString(R.string.tab_main))
				.setContent(new Intent(this, DiscountMainActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("favorites").setIndicator(getString(R.string.tab_favorites))
				.setContent(new Intent(this, FavoritesActivity.class)));
		tabHost.setOnTabChangedListener(new FavoritesTabChangeListener(this));

		connection = new BusinessServiceConnection(this);
		// BIND_AUTO_CREATE creates the service if it is not running; the binding lasts until
		// onDestroy.
		bindService(new Intent(this, DownloadService.class), connection, BIND_AUTO_CREATE);

		// Rows with countSpare0 "2" are the favourites; distinct makes each shop id appear once,
		// and null or empty ids are skipped below.
		Cursor cursor = dbHelper.query("select distinct countSpare1 from " + AppConstants.discountInfoTable
				+ " where countSpare0=?", new String[] { "2" });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String shopId = cursor.getString(0);
				if (shopId != null && shopId.length() > 0) {
					favoriteShopIds.add(shopId);
				}
			}
			// A null cursor leaves favoriteShopIds empty, so no sync is offered.
			cursor.close();
		}

		// Offline, none of the three requests is made and no sync dialog appears.
		if (DeviceInfo.isNetworkAvailable(this)) {
			// "phone" is the telephony service name; a null device id is sent as an empty string.
			String imei = ((TelephonyManager) getSystemService("phone")).getDeviceId();
			openParams.put("PRODUCTTYPE", "6");
			openParams.put("FIRST_IMEI", imei == null ? "" : imei);
			// Runs in the background; the screen does not wait for it.
			new BusinessOpenReportTask(this).execute(new String[] { ApiUrls.openUrl });

			// Page "1" asks for the first page of the feedback list.
			feedbackParams.put(AppConstants.currentPageKey, "1");
			feedbackParams.put("PRODUCTTYPE", "6");
			feedbackParams.put("FIRST_IMEI", imei == null ? "" : imei);
			new FeedbackCountTask(this).execute(new String[] { ApiUrls.feedbackListUrl });

			// With no favourite shop there is nothing to sync, so the dialog is skipped.
			if (favoriteShopIds.size() > 0) {
				// Request 0 syncs the favourite shops' coupons; 3 first stops a running download.
				loading = true;
				dialog = DialogFactory.createDialogOrNull(settings.isEnabled() ? 0 : 3,
						getString(R.string.alert_title), getString(R.string.tab_sync_message),
						Constants.buildExtendedOptions(), dialogListener);
				if (dialog != null) {
					dialog.show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tab_setting) {
			startActivity(new Intent(this, SystemSetting.class));
		} else if (v.getId() == R.id.tab_recommend) {
			startActivity(new Intent(this, RecommendAppActivity.class));
		}
	}

	/**
	 * Only ACTION_UP is checked, so one press opens one dialog. Returning true consumes the key
	 * and keeps the tabs open; if createDialogOrNull gives null, normal back handling runs.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While coupon images download, back asks first whether to stop the download (request 1).
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& !settings.isEnabled() && downloadService != null) {
			dialog = DialogFactory.createDialogOrNull(1, getString(R.string.alert_title),
					getString(R.string.tab_stop_download_message), Constants.buildExtendedOptions(), dialogListener);
			if (dialog != null) {
				dialog.show();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		// Unbinding comes before super.onDestroy, while the connection is still registered.
		unbindService(connection);
		super.onDestroy();
	}
}
