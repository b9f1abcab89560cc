/*
 * Shows a swipeable gallery of discount items with a favourite toggle, e-mail and share buttons, a
 * zoomable image popup and a page indicator. onCreate reads the intent's flag and fills items from
 * one of several sources: stored favourites, the shared DiscountUtils.itemList, a network load
 * task, or stored rows for one shop. Each source ends by building an adapter from a deduplicated
 * list and selecting startPosition. Favourites are rows whose countSpare0 is "2". For flags "1"
 * and "5", items queued by queueUnsavedItem are written to the database by saveItems, which
 * reschedules itself through the handler every 500 ms until onStop clears running.
 */
package cn.vellerex.discount.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.DialogHelper;
import cn.vellerex.discount.util.ImageViewZoom;
import cn.vellerex.discount.util.IndetailGallery;
import cn.vellerex.discount.util.NoOpProgressListener;
import cn.vellerex.discount.util.TapListener;
import cn.vellerex.discount.util.TouchDragListener;
import cn.vellerex.discount.util.ZoomState;

import comm.base.database.DatabaseHelper;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;
import comm.base.utils.ImageLoader;
import comm.base.utils.ImageUtil;
import comm.base.utils.StringUtils;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener itself, so the favourite, e-mail and share buttons all go through
 * onClick, switched on the view id.
 */
public class DiscountDetailItemsActivity extends AbsActivity implements View.OnClickListener {
	TextView headerView;
	/**
	 * Item count for the position display: 10 or fewer uses the row of index views, more uses the
	 * "n/total" text in pageIndicator.
	 */
	int itemCount = 0;
	/**
	 * Written to countSpare2 on every insert and favourite update; onCreate replaces the default
	 * with AppDataStore's searchKey.
	 */
	String ownerId = "0";

	private ImageButton emailButton, moreButton;
	IndetailGallery gallery;
	private ImageView hintImage;
	ImageLoader imageLoader;
	ImageButton favoriteButton;
	ImageView loadingView;
	private Bitmap bitmap;
	/**
	 * Chooses the data source in onCreate; onCreate treats null or empty as "1".
	 */
	public String flag = "";
	private String pageNumber = "1";
	List<DiscountItem> items = new ArrayList();
	/**
	 * Items with no stored row, queued by queueUnsavedItem; saveItems inserts them once their
	 * image is cached.
	 */
	List unsavedItems = new ArrayList();
	/**
	 * Items saveItems has already inserted, so later passes skip them even though they stay in
	 * unsavedItems.
	 */
	private List savedItems = new ArrayList();
	/**
	 * Filled by loadFavoritesInto for flag "1"; nothing in this class reads it.
	 */
	List collectedItems = new ArrayList();
	int startPosition;
	HashMap requestParams = new HashMap();
	HashMap extraParams = new HashMap();
	SharedPreferences prefs;
	String businessName;
	private String shopId;
	String tag = "DiscountDetailItemsActivity";

	boolean visible = true;
	boolean enabled = true;
	private String label = "";
	LinearLayout slideLayout = null;

	private DiscountDetailItemsHandler handler = new DiscountDetailItemsHandler(this);
	/**
	 * Cleared in onStop; while it is true, each saveItems pass schedules the next one.
	 */
	private boolean running = true;
	private String countId;

	Dialog dialog;

	private boolean isCollected = false;

	TextView titleView;
	FrameLayout popupLayout;
	private ImageViewZoom imageZoom;
	private TapListener zoomCallback;
	private TouchDragListener zoomTouchListener;
	private ZoomState zoomState;

	TextView[] indexViews;
	TextView countView;
	TextView pageIndicator;
	DisplayMetrics metrics;
	MainApplication application;

	DatabaseHelper database;

	String email;

	private GoogleAnalyticsTracker tracker;

	EditText emailInput;

	/**
	 * Loads every favourite row into items, then shows the gallery. Items whose resolved mainId is
	 * "0" are placed first and all others after them, each group keeping cursor order.
	 */
	private void loadFavoriteItems() {
		List userList = new ArrayList();
		List otherList = new ArrayList();
		Cursor cursor = database.query("select * from " + AppConstants.discountInfoTable
				+ " where  countSpare0=?", new String[] { "2" });
		if (cursor.getCount() > 0) {
			cursor.moveToPrevious();
			while (cursor.moveToNext()) {
				DiscountItem item = new DiscountItem();
				item.name = cursor.getString(cursor
						.getColumnIndex(AppConstants.countNameColumn));
				item.content = cursor.getString(cursor
						.getColumnIndex(AppConstants.countContentColumn));
				item.mainId = cursor.getString(cursor
						.getColumnIndex(AppConstants.countSpare2Column));
				item.finalDate = cursor.getString(cursor
						.getColumnIndex(AppConstants.countFinalDateColumn));
				item.price = cursor.getString(cursor
						.getColumnIndex(AppConstants.countPriceColumn));
				item.shopId = cursor.getString(cursor
						.getColumnIndex(AppConstants.countSpare1Column));
				item.picUrl = cursor.getString(cursor
						.getColumnIndex(AppConstants.countPicUrlColumn));
				item.businessName = cursor.getString(cursor
						.getColumnIndex(AppConstants.countSpare3Column));
				item.spare4 = cursor.getString(cursor
						.getColumnIndex(AppConstants.countSpare4Column));
				item.id = cursor.getString(cursor
						.getColumnIndex(AppConstants.countIdColumn));
				item.selected = true;
				// The stored countSpare2 value is replaced by the result of resolveMainName for
				// the shop, and that result decides the group.
				item.mainId = DiscountUtils.resolveMainName(item.shopId, item.mainId);
				if (item.mainId.equals("0")) {
					userList.add(item);
					continue;
				}
				otherList.add(item);
			}
			// items resolved to "0" come first
			if (userList.size() > 0) {
				for (DiscountItem item : (List<DiscountItem>) userList) {
					items.add(item);
				}
			}
			if (otherList.size() > 0) {
				for (DiscountItem item : (List<DiscountItem>) otherList) {
					items.add(item);
				}
			}
		}
		cursor.close();
		// Runs even when no row matched, so the loading image is hidden and an empty gallery is
		// set.
		refreshGallery();
	}

	/**
	 * Queues an item for saveItems only under flags "1" and "5", only if the list does not already
	 * contain it, and only if no row with its countId exists yet.
	 */
	static void queueUnsavedItem(DiscountDetailItemsActivity activity, DiscountItem item) {
		if ((activity.flag.equals("1") || activity.flag.equals("5"))
				&& !activity.unsavedItems.contains(item)) {
			Cursor cursor = activity.database.query(
					"select countId from lp_discount_info where countId=?",
					new String[] { item.id });
			if (cursor.getCount() == 0) {
				activity.unsavedItems.add(item);
			}
			cursor.close();
		}
	}

	/**
	 * Loads the stored rows for this shopId in the current city into items. A row counts as a
	 * favourite when countSpare0 is "2".
	 */
	private void loadShopItems() {
		Cursor cursor = database.query("select * from " + AppConstants.discountInfoTable
				+ " where  countSpare1=? and countSpare5= ?",
				new String[] { shopId, application.getCityId() });
		if (cursor.getCount() > 0) {
			cursor.moveToPrevious();
			while (cursor.moveToNext()) {
				DiscountItem item = new DiscountItem();
				item.name = cursor.getString(cursor
						.getColumnIndex(AppConstants.countNameColumn));
				item.content = cursor.getString(cursor
						.getColumnIndex(AppConstants.countContentColumn));
				item.mainId = cursor.getString(cursor
						.getColumnIndex(AppConstants.countSpare2Column));
				item.finalDate = cursor.getString(cursor
						.getColumnIndex(AppConstants.countFinalDateColumn));
				item.price = cursor.getString(cursor
						.getColumnIndex(AppConstants.countPriceColumn));
				item.shopId = cursor.getString(cursor
						.getColumnIndex(AppConstants.countSpare1Column));
				item.picUrl = cursor.getString(cursor
						.getColumnIndex(AppConstants.countPicUrlColumn));
				item.spare4 = cursor.getString(cursor
						.getColumnIndex(AppConstants.countSpare4Column));
				item.id = cursor.getString(cursor
						.getColumnIndex(AppConstants.countIdColumn));
				item.businessName = cursor.getString(cursor
						.getColumnIndex(AppConstants.countSpare3Column));
				item.spare5 = cursor.getString(cursor
						.getColumnIndex(AppConstants.countSpare5Column));
				String cur = cursor.getString(cursor
						.getColumnIndex(AppConstants.countSpare0Column));
				if (cur.equals("2"))
					item.selected = true;
				items.add(item);
			}
			// Called only when rows exist; with none, the adapter is never set and the loading
			// image keeps running.
			refreshGallery();
		}
		cursor.close();
	}

	/**
	 * Binds the ten index views once; the initialized flag makes later calls do nothing. With
	 * count 4, views 0 to 3 are made visible and the rest keep their layout visibility.
	 */
	static void initIndexViews(DiscountDetailItemsActivity activity, int count) {
		if (count <= 10 && activity.initialized) {
			activity.initialized = false;
			activity.indexViews = new TextView[10];
			activity.indexViews[0] = (TextView) activity.findViewById(2131427473);
			activity.indexViews[1] = (TextView) activity.findViewById(2131427474);
			activity.indexViews[2] = (TextView) activity.findViewById(2131427475);
			activity.indexViews[3] = (TextView) activity.findViewById(2131427476);
			activity.indexViews[4] = (TextView) activity.findViewById(2131427477);
			activity.indexViews[5] = (TextView) activity.findViewById(2131427478);
			activity.indexViews[6] = (TextView) activity.findViewById(2131427479);
			activity.indexViews[7] = (TextView) activity.findViewById(2131427480);
			activity.indexViews[8] = (TextView) activity.findViewById(2131427481);
			activity.indexViews[9] = (TextView) activity.findViewById(2131427482);
			// textSize and itemHeight are overwritten on each pass, so they end up holding the
			// values of view count-1. updateIndexViews uses them to restore unselected views.
			for (int index = 0; index < count; index++) {
				activity.textSize = activity.indexViews[index].getTextSize();
				activity.itemHeight = activity.indexViews[index].getHeight();
				activity.indexViews[index].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Reads the favourite rows (countSpare0 "2") into collectedItems without touching items or the
	 * gallery.
	 */
	private void loadFavoritesInto() {
		Cursor cursor = database.query("select * from " + AppConstants.discountInfoTable
				+ " where  countSpare0=?", new String[] { "2" });
		if (cursor.getCount() > 0) {
			cursor.moveToPrevious();
			while (cursor.moveToNext()) {
				DiscountItem item = new DiscountItem();
				item.name = cursor.getString(cursor
						.getColumnIndex(AppConstants.countNameColumn));
				item.content = cursor.getString(cursor
						.getColumnIndex(AppConstants.countContentColumn));
				item.mainId = cursor.getString(cursor
						.getColumnIndex(AppConstants.countSpare2Column));
				item.finalDate = cursor.getString(cursor
						.getColumnIndex(AppConstants.countFinalDateColumn));
				item.price = cursor.getString(cursor
						.getColumnIndex(AppConstants.countPriceColumn));
				item.shopId = cursor.getString(cursor
						.getColumnIndex(AppConstants.countSpare1Column));
				item.picUrl = cursor.getString(cursor
						.getColumnIndex(AppConstants.countPicUrlColumn));
				item.spare4 = cursor.getString(cursor
						.getColumnIndex(AppConstants.countSpare4Column));
				item.id = cursor.getString(cursor
						.getColumnIndex(AppConstants.countIdColumn));
				item.businessName = cursor.getString(cursor
						.getColumnIndex(AppConstants.countSpare3Column));
				collectedItems.add(item);
			}
		}
		cursor.close();
	}

	/**
	 * Marks the current position. It needs initIndexViews to have bound indexViews when itemCount
	 * is 10 or fewer, and it needs position below itemCount.
	 */
	static void updateIndexViews(DiscountDetailItemsActivity activity, int position) {
		int index = 0;
		if (activity.itemCount <= 10) {
			for (; index < activity.itemCount; index++) {
				activity.indexViews[index].setText("");
				// getTextSize reports pixels, so the cached size is restored in pixel units to
				// match.
				activity.indexViews[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textSize);
				activity.indexViews[index].setHeight((int) activity.itemHeight);
				activity.indexViews[index].setBackgroundResource(2130837713);
			}
			activity.indexViews[position].setText("" + (position + 1));
			activity.indexViews[position].setBackgroundResource(2130837712);
			// The one-argument setTextSize uses scaled pixels, so the selected view shows its
			// number at 12sp.
			activity.indexViews[position].setTextSize(12.0F);
			return;
		}
		// Above ten items a text counter is used instead; position 4 of 25 items shows "5/25".
		activity.pageIndicator.setText(String.valueOf(position + 1) + "/" + activity.itemCount);
		if (!activity.pageIndicator.isShown()) {
			activity.pageIndicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The favourite and e-mail actions use items.get(selectedIndex), so they act on whichever
		// item is currently selected.
		switch (v.getId()) {
		case R.id.email_button:
			// Without a network only an information dialog is shown, and nothing is sent.
			if (!DeviceInfo.isNetworkAvailable(this)) {
				DialogFactory.showDialog(2,
						getString(R.string.popup_title),
						getString(R.string.email_intent),
						Constants.buildOptions(), new NoOpProgressListener(),
						tag);
				return;
			}
			String emailStyle = DiscountUtils.persistValue("EMAILSTYLE",
					"", this);
			// With EMAILSTYLE "1" a dialog shows a link built from baseUrl and the item id.
			// Otherwise the address is taken from preferences or asked for.
			if (emailStyle.equals("1")) {
				// The link needs a shown item; with none loaded the tap does nothing.
				if (items.size() > selectedIndex)
					DialogFactory.showDialog(
							2,
							getString(R.string.recommend),
							getString(R.string.email_open) + baseUrl
									+ ((DiscountItem) (items.get(selectedIndex))).id,
							Constants.buildOptions(), new NoOpProgressListener(),
							tag);
			} else {
				prefs = getSharedPreferences("SevenSaves",
						Context.MODE_PRIVATE);
				if (prefs != null) {
					// A stored address goes straight to the confirmation dialog; only the first
					// use prompts for one.
					if (prefs.contains("EMAIL")) {
						email = prefs.getString("EMAIL", "");
						showConfirmDialog();
						return;
					}
					// The address is typed into this field. The dialog cannot be cancelled by
					// back, and OK is handled by EmailDialogListener.
					emailInput = new EditText(this);
					emailInput.setPadding(10, 5, 5, 5);
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							this);
					dialog.setTitle(getString(2131230795));
					dialog.setView(emailInput)
							.setCancelable(false)
							.setPositiveButton(getString(R.string.ok),
									new EmailDialogListener(this))
							.setNegativeButton(getString(R.string.cancel),
									new DialogShowingClickListener(this));
					AlertDialog alert = dialog.create();
					alert.show();
				}
			}
			break;
		case R.id.share_button:
			dialog.show();
			break;
		case R.id.collection_button:
			// Toggles the favourite state of the selected item. An existing row is updated in
			// place, and a missing one is inserted already marked as a favourite. Exceptions are
			// swallowed, and the break follows either way.
			if (items.size() > 0)
				try {
					ContentValues value = new ContentValues();
					Cursor cursor = database
							.query("select countId from lp_discount_info where countId=?",
									new String[] { ((DiscountItem) items
											.get(selectedIndex)).id });
					String state = "";
					String message;
					// A row exists, so only countSpare0 ("0" or "2"), countSpare2 and possibly
					// countSpare3 change. The item's selected flag and the button image follow the
					// new state.
					if (cursor.getCount() > 0) {
						if (((DiscountItem) items.get(selectedIndex)).selected) {
							((DiscountItem) items.get(selectedIndex)).selected = false;
							favoriteButton
									.setBackgroundResource(R.drawable.uncollected);
							state = "0";
							value.put(AppConstants.countSpare0Column, state);
							message = getString(R.string.removing_favorites);
							Toast.makeText(this, message, Toast.LENGTH_LONG).show();
						} else {
							// An empty businessName leaves the stored countSpare3 as it was.
							if (StringUtils.isNotEmpty(businessName))
								value.put(AppConstants.countSpare3Column,
										businessName);
							state = "2";
							value.put(AppConstants.countSpare0Column, state);
							((DiscountItem) items.get(selectedIndex)).selected = true;
							favoriteButton
									.setBackgroundResource(R.drawable.collected);
							message = getString(R.string.added_to_favorites);
							Toast.makeText(this, message, Toast.LENGTH_LONG).show();
						}
						value.put(AppConstants.countSpare2Column, ownerId);
						database.update(
								AppConstants.discountInfoTable,
								value,
								"countId=?",
								new String[] { ((DiscountItem) items
										.get(selectedIndex)).id });
					} else {
						// There is no row yet, so the full item is written with countSpare0 "2".
						// Unlike saveItems, this insert does not write countSpare5.
						value.put(AppConstants.countNameColumn,
								((DiscountItem) items.get(selectedIndex)).name);
						value.put(AppConstants.countIdColumn,
								((DiscountItem) items.get(selectedIndex)).id);
						value.put(AppConstants.countContentColumn,
								((DiscountItem) items.get(selectedIndex)).content);
						value.put(AppConstants.countPicUrlColumn,
								((DiscountItem) items.get(selectedIndex)).picUrl);
						value.put(AppConstants.countPriceColumn,
								((DiscountItem) items.get(selectedIndex)).price);
						value.put(AppConstants.countFinalDateColumn,
								((DiscountItem) items.get(selectedIndex)).finalDate);
						state = "2";
						value.put(AppConstants.countSpare0Column, state);
						value.put(AppConstants.countSpare1Column,
								((DiscountItem) items.get(selectedIndex)).shopId);
						value.put(AppConstants.countSpare2Column, ownerId);
						value.put(AppConstants.countSpare3Column, businessName);
						value.put(AppConstants.countSpare4Column,
								((DiscountItem) items.get(selectedIndex)).spare4);
						database.insert(AppConstants.discountInfoTable, value);
						((DiscountItem) items.get(selectedIndex)).selected = true;
						favoriteButton
								.setBackgroundResource(R.drawable.collected);
						message = getString(R.string.added_to_favorites);
						Toast.makeText(this, message, Toast.LENGTH_LONG).show();
					}
					cursor.close();
				} catch (Exception localException1) {
				}
			break;
		default:
			break;
		}
	}

	DiscountItemAdapter adapter = null;

	/**
	 * Sets up the views and the zoom popup, reads the intent extras, marks the favourite button
	 * from the database and starts tracking. It then loads items according to flag.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discount_imagedetail_page);
		metrics = new DisplayMetrics();
		// onStart runs after this and sets currentId to this class's name, so this value does not
		// last.
		DiscountUtils.currentId = "CombinationActivity";
		headerView = ((TextView) findViewById(R.id.main_pageheader_text));
		zoomCallback = new DetailVisibilityCallback(this);
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		application = (MainApplication) getApplication();
		loadingView = ((ImageView) findViewById(R.id.loading_img));
		hintImage = ((ImageView) findViewById(R.id.no_hint_imageview));
		loadingView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.loading));
		popupLayout = ((FrameLayout) findViewById(R.id.popupview));
		popupLayout.setOnClickListener(new HideViewClickListener(this));
		imageZoom = ((ImageViewZoom) findViewById(R.id.zoom_image));
		zoomState = new ZoomState();
		// The zoom state is limited to the full screen size in pixels.
		zoomState.setViewBottom(metrics.heightPixels);
		zoomState.setViewRight(metrics.widthPixels);
		imageZoom.setZoomState(zoomState);
		// Below SDK level 5 a single-touch drag listener drives the zoom. On newer levels no touch
		// listener is attached here.
		int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		if (sdkVersion < 5) {
			zoomTouchListener = new TouchDragListener();
			zoomTouchListener.setup(zoomState, zoomCallback);
			imageZoom.setOnTouchListener(zoomTouchListener);
		}
		// Missing extras give null strings and position 0; any exception from the intent is
		// ignored, and the defaults stay.
		try {
			countId = getIntent().getStringExtra(AppConstants.countIdColumn);
			shopId = getIntent().getStringExtra(AppConstants.countSpare1Column);

			flag = getIntent().getStringExtra("flag");
			startPosition = getIntent().getIntExtra("position", 0);
		} catch (Exception localException1) {
		}
		Log.e("List", new StringBuilder().append(countId).append(":")
				.append(shopId).append(":").append(flag).append(":")
				.append(startPosition).toString());
		// The list dialog is built once here and shown each time the share button is pressed.
		dialog = DialogHelper.createListDialog(this,
				new ShareDialogListener(this));
		gallery = ((IndetailGallery) findViewById(R.id.gallery));

		gallery.setOnItemClickListener(new DiscountItemClickToggler(this));
		database = new DatabaseHelper(AppConstants.dbPath);
		// The intent's countId sets the first button image: collected when a favourite row exists
		// for it.
		Cursor cursor = database.query("select * from " + AppConstants.discountInfoTable
				+ " where countId=? and countSpare0=?",
				new String[] { countId, "2" });
		if (cursor.getCount() > 0) {
			isCollected = true;
		}
		cursor.close();
		imageLoader = new ImageLoader(application.getHttpClient());
		// Read outside the try, so a null value only skips setting the title.
		businessName = getIntent().getStringExtra("businessName");
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", this);
		tracker.trackEvent("Navigation Type", "oncreate");
		tracker.trackPageView(businessName + "\u8be6\u60c5");
		tracker.dispatch();
		// Read before any insert, so every row written from this screen carries this owner key.
		ownerId = AppDataStore.getInstance().searchKey;
		countView = ((TextView) findViewById(R.id.count_text));
		pageIndicator = ((TextView) findViewById(2131427472));
		favoriteButton = ((ImageButton) findViewById(R.id.collection_button));
		emailButton = ((ImageButton) findViewById(R.id.email_button));
		moreButton = ((ImageButton) findViewById(R.id.share_button));
		favoriteButton.setOnClickListener(this);
		if (isCollected)
			favoriteButton.setBackgroundResource(R.drawable.collected);
		else {
			favoriteButton.setBackgroundResource(R.drawable.uncollected);
		}
		emailButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		((ImageView) findViewById(R.id.top_back_img))
				.setOnClickListener(new BackClickListener(this));
		titleView = ((TextView) findViewById(R.id.plaza_title));
		if (businessName != null) {
			titleView.setText("" + businessName);
		}
		items = new ArrayList();

		// Flag "2" shows stored favourites and "5" shows DiscountUtils.itemList. Flag "1" (also
		// when no flag is given) loads favourites into collectedItems and fetches the shop's
		// tickets from the network. Flag "3" shows stored items for the shop.
		if (flag == null || "".equals(flag))
			flag = "1";
		// Flags "2" and "3" show the gallery through refreshGallery. Flag "5" does the same steps
		// inline but attaches ItemDetailSelectedListener and hides the hint views with GONE. Flag
		// "1" leaves the gallery to the load task.
		if (flag.equals("2")) {
			loadFavoriteItems();
		} else if (flag.equals("5")) {
			loadingView.clearAnimation();
			loadingView.setVisibility(View.GONE);
			hintImage.setVisibility(View.GONE);
			items = DiscountUtils.itemList;
			createAdapter();
			gallery.setAdapter(adapter);
			gallery.setSelection(startPosition);
			gallery.setOnItemSelectedListener(new ItemDetailSelectedListener(this));
			hideHint();
		} else if (flag.equals("1")) {
			loadFavoritesInto();
			DiscountItemsLoadTask task = new DiscountItemsLoadTask(this);
			requestParams.put("REQ_TYPE", "BRANDTICKET");
			requestParams.put("CITY", application.getCityId());
			requestParams.put("SHOPID", shopId);
			// A MAXPAGE of 10000 asks for the shop's tickets in a single request.
			requestParams.put("MAXPAGE", "10000");
			task.execute(new String[] { ApiUrls.brandTicketUrl });
		} else if (flag.equals("3")) {
			loadShopItems();
		}
		// Starts the save loop for the flags that queue unsaved items; it repeats every 500 ms
		// until onStop.
		if ((flag.equals("1")) || (flag.equals("5")))
			saveItems();
	}

	/**
	 * Builds the deduplicated adapter, shows it at startPosition and attaches
	 * DiscountItemSelectedListener. It is used by the stored-item loaders.
	 */
	final void refreshGallery() {
		createAdapter();
		hideHint();
		gallery.setAdapter(adapter);
		gallery.setSelection(startPosition);
		gallery.setOnItemSelectedListener(new DiscountItemSelectedListener(this));
	}

	/**
	 * INVISIBLE keeps the space of the loading and hint images in the layout.
	 */
	final void hideHint() {
		loadingView.clearAnimation();
		loadingView.setVisibility(View.INVISIBLE);
		hintImage.setVisibility(View.INVISIBLE);
	}

	/**
	 * items is replaced by the deduplicated list before the adapter is built, so selectedIndex and
	 * the adapter work from the same list.
	 */
	final void createAdapter() {
		items = DiscountUtils.removeDuplicates(items);
		adapter = new DiscountItemAdapter(this, this, items);
	}

	float textSize = 0.0F;

	/**
	 * True until initIndexViews first binds the index views with a count of 10 or fewer.
	 */
	boolean initialized = true;
	/**
	 * Index into items of the item the buttons act on.
	 */
	int selectedIndex;
	float itemHeight = 0.0F;
	AnimationSet slideAnimation = null;
	private String defaultSetting = AppConstants.hiddenImagesDir;

	/**
	 * Needs slideAnimation to be set first, which both slide methods do just before calling it.
	 */
	final void setSlideListener() {
		slideAnimation.setAnimationListener(new DiscountAnimationListener(
				this));
	}

	/**
	 * The e-mail link is this URL followed by the item id.
	 */
	String baseUrl = ApiUrls.hiHomeUrl;

	/**
	 * Asks for confirmation before OrderDialogListener runs. Cancel has no listener, so it only
	 * closes the dialog.
	 */
	final void showConfirmDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				this);
		dialog.setTitle(getString(R.string.email_confirm_title));
		dialog.setPositiveButton(getString(R.string.ok),
				new OrderDialogListener(this));
		dialog.setNegativeButton(getString(R.string.cancel), null);
		dialog.create().show();
	}

	/**
	 * Inserts each queued item that has no stored row and whose image is in ImageUtil.cache with a
	 * live soft reference. Items without a cached image stay queued and are checked again on the
	 * next pass. Any exception ends the pass but not the loop.
	 */
	final void saveItems() {
		try {
			if (unsavedItems.size() > 0) {
				for (DiscountItem item : (List<DiscountItem>) unsavedItems) {
					// Items stay in unsavedItems after saving, so this check keeps them from being
					// queried again.
					if (savedItems.contains(item))
						continue;
					Cursor cursor = database.query(
							"select countId from lp_discount_info where countId=?",
							new String[] { item.id });
					int size = cursor.getCount();
					String countPicUrl;
					ContentValues value;
					if (size == 0) {
						countPicUrl = item.picUrl;

						// only items whose image is already cached are stored
						if (ImageUtil.cache.containsKey(countPicUrl)
								&& ((SoftReference) ImageUtil.cache.get(countPicUrl)).get() != null) {
							// The item is recorded before the insert, so later passes skip it
							// whatever the insert does.
							savedItems.add(item);
							value = new ContentValues();
							value.put(AppConstants.countNameColumn, item.name);
							value.put(AppConstants.countIdColumn, item.id);
							value.put(AppConstants.countContentColumn, item.content);
							value.put(AppConstants.countPicUrlColumn, item.picUrl);
							value.put(AppConstants.countPriceColumn, item.price);
							value.put(AppConstants.countFinalDateColumn, item.finalDate);
							// countSpare0 "0" stores the item as a plain cached row, not a
							// favourite. countSpare5 records the city that loadShopItems filters
							// on.
							value.put(AppConstants.countSpare0Column, "0");
							value.put(AppConstants.countSpare1Column, item.shopId);
							value.put(AppConstants.countSpare2Column, ownerId);
							value.put(AppConstants.countSpare3Column,
									businessName);
							value.put(AppConstants.countSpare4Column, item.spare4);
							value.put(AppConstants.countSpare5Column,
									application.getCityId());
							database.insert(AppConstants.discountInfoTable,
									value);
						}
					}
					cursor.close();
				}
			}
		} catch (Exception localException) {
		}
		// retry while the activity is running
		if (running) {
			// Removing pending message 0 before sending keeps only one pass scheduled, even if
			// saveItems is called again meanwhile.
			DiscountDetailItemsHandler handler = this.handler;
			handler.removeMessages(0);
			handler.sendMessageDelayed(handler.obtainMessage(0), 500L);
		}
	}

	/**
	 * Shows DiscountUtils.otherItemList using ItemCountSelectedListener, with the same adapter and
	 * selection steps as refreshGallery.
	 */
	static void showLoadedItems(DiscountDetailItemsActivity activity) {
		activity.items = DiscountUtils.otherItemList;
		activity.createAdapter();
		activity.gallery.setAdapter(activity.adapter);
		activity.gallery.setSelection(activity.startPosition);
		activity.gallery.setOnItemSelectedListener(new ItemCountSelectedListener(activity));
		activity.hideHint();
	}

	/**
	 * Moves slideLayout from its place down by its own height over 500 ms. setFillAfter(true)
	 * keeps it at the end position. slideLayout must already be set, since it starts null.
	 */
	static void startSlideOutAnimation(DiscountDetailItemsActivity activity) {
		activity.slideAnimation = new AnimationSet(true);
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
		animation.setDuration(500L);
		activity.slideAnimation.addAnimation(animation);
		activity.slideAnimation.setFillAfter(true);
		activity.slideLayout.setAnimation(activity.slideAnimation);
		activity.setSlideListener();
	}

	/**
	 * The reverse of the slide out: slideLayout moves from one own height below back up to its
	 * place over 500 ms.
	 */
	static void startSlideInAnimation(DiscountDetailItemsActivity activity) {
		activity.slideAnimation = new AnimationSet(true);
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		animation.setDuration(500L);
		activity.slideAnimation.addAnimation(animation);
		activity.slideAnimation.setFillAfter(true);
		activity.slideLayout.setAnimation(activity.slideAnimation);
		activity.setSlideListener();
	}

	/**
	 * Recycles the bitmap only when one was assigned.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * Back first closes the zoom popup if it is shown, and finishes the activity only when it is
	 * not.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupLayout.isShown()) {
				popupLayout.setVisibility(View.GONE);
			} else {
				finish();
			}
		}
		// The back key is always reported as handled; other keys go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets DiscountUtils.context and currentId on each start, so they point to this screen while
	 * it is visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		DiscountUtils.context = this;
		DiscountUtils.currentId = "DiscountDetailItemsActivity";
	}

	@Override
	protected void onStop() {
		super.onStop();
		running = false;
	}
}
