/*
 * Shows one business's discount list and lets the user mark discounts as favourites in a local
 * database table. The options menu offers to download the shop's data through DownloadService.
 * onCreate reads businessName, businessId, INFO and LOGOPATH from the intent, starts location
 * updates through NearbyStoreSearch, and binds DownloadService. With the network available it
 * starts a DiscountDetailReloadListener load and sets loading; without it, DiscountDetailTask runs
 * with "2". Location updates follow the lifecycle: they are removed and the map manager stopped in
 * onPause and onStop, then requested and restarted in onResume. Listener objects get the activity
 * and call its static helpers, such as toggleFavorite, reloadItems and stopLoading.
 */
package cn.vellerex.discount.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.service.DownloadService;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.DownloadCallback;
import cn.vellerex.discount.util.NearbyStoreSearch;

import cn.vellerex.discount.R;

import comm.base.database.DatabaseHelper;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;
import comm.base.utils.PairCallback;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscountDetailActivity extends AbsActivity {
	private GoogleAnalyticsTracker analytics;
	List items;
	DatabaseHelper db;
    ListView listView;
    private FrameLayout footerContainer;
    DiscountDetailAdapter adapter;
    TextView statusView;
    /**
     * userType starts as "0". onCreate and toggleFavorite refresh it from AppDataStore's
     * searchKey, and it is stored in countSpare2Column.
     */
    String info = "", userType = "0", businessName, businessId;
    MainApplication app;
    View footerView;
    LinearLayout footerLayout;
    TextView footerText;
    private TextView titleView;
    ImageView leftImage, rightImage;
    String tag = "DiscountDetailActivity";
    List itemList = new ArrayList();
    int sortOrder = 0;
    private TextView nearbyCountView;
   
    private NearbyStoreSearch locationHelper;
    boolean online = true;
    DiscountDetailTask fetchTask;
    PairCallback dialogListener = new DiscountDetailDialogListener(this);
    String logoPath = "";
    /**
     * True from the start of the online load in onCreate until stopLoading clears it.
     */
    boolean loading = false;
    DownloadCallback downloadState = null;
    HashMap cache = new HashMap();
    int page = 1;
    
    /**
     * Bound in onCreate and unbound in onDestroy. DiscountDetailServiceConnection handles the
     * connection callbacks.
     */
    private ServiceConnection serviceConnection = new DiscountDetailServiceConnection(this);
    private ImageButton nearbyButton;

    // Marks or unmarks the item at the given position as favourite in the local database.
    static void toggleFavorite(DiscountDetailActivity activity, int position, ImageView view) {
    	// The key is read again on every tap, so a new row stores the current value.
    	activity.userType = AppDataStore.getInstance().searchKey;
    	try {
    		ContentValues values = new ContentValues();
    		DiscountItem item = (DiscountItem) activity.items.get(position);
    		// The lookup by countId decides between updating an existing row and inserting a new
    		// one.
    		Cursor cursor = activity.db.query("select countId from lp_discount_info where countId=?",
    				new String[]{item.id});
    		// countSpare0Column holds "2" for marked and "0" for unmarked. Take item id "17" with
    		// no row yet: the first tap inserts a row with "2" and sets selected. The second tap
    		// finds the row with selected true and writes "0". The third finds selected false and
    		// writes "2" again.
    		if (cursor.getCount() > 0) {
    			if (item.selected) {
    				item.selected = false;
    				view.setBackgroundResource(2130837726);
    				values.put(AppConstants.countSpare0Column, "0");
    				Toast.makeText(activity, activity.getString(2131230818), Toast.LENGTH_LONG).show();
    			}
    			else {
    				values.put(AppConstants.countSpare0Column, "2");
    				item.selected = true;
    				view.setBackgroundResource(2130837727);
    				Toast.makeText(activity, activity.getString(2131230819), Toast.LENGTH_LONG).show();
    			}
    			// Only countSpare0Column changes; the other columns keep the values from the first
    			// insert.
    			activity.db.update(AppConstants.discountInfoTable, values, "countId=?",
    					new String[]{item.id});
    		}
    		else {
    			// The first mark stores a full copy of the item, including the business id and
    			// name, so the row holds everything without the list.
    			values.put(AppConstants.countNameColumn, item.name);
    			values.put(AppConstants.countIdColumn, item.id);
    			values.put(AppConstants.countContentColumn, item.content);
    			values.put(AppConstants.countPriceColumn, item.price);
    			values.put(AppConstants.countTimeColumn, item.dateStart);
    			values.put(AppConstants.countFinalDateColumn, item.finalDate);
    			values.put(AppConstants.countSpare0Column, "2");
    			values.put(AppConstants.countSpare1Column, activity.businessId);
    			values.put(AppConstants.countTypeColumn, item.status);
    			values.put(AppConstants.countSpare2Column, activity.userType);
    			values.put(AppConstants.countSpare3Column, activity.businessName);
    			values.put(AppConstants.countPicUrlColumn, item.picUrl);
    			activity.db.insert(AppConstants.discountInfoTable, values);
    			item.selected = true;
    			view.setBackgroundResource(2130837727);
    			Toast.makeText(activity, activity.getString(2131230819), Toast.LENGTH_LONG).show();
    		}
    		cursor.close();
    	} catch (Exception e1) {}
    }

    /**
     * Replaces items with the list from removeDuplicates and gives it to the adapter. The adapter
     * is created in onCreate, so this must not run earlier.
     */
    static void reloadItems(DiscountDetailActivity activity) {
    	activity.items = DiscountUtils.removeDuplicates(activity.items);
    	activity.adapter.setItems(activity.items);
    }

    /**
     * Lets the listeners mark the end of a load.
     */
    static void stopLoading(DiscountDetailActivity activity) {
    	activity.loading = false;
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(2130903050);
		
		
		nearbyCountView = (TextView)findViewById(2131427533);
		businessName = getIntent().getStringExtra("businessName");
		
		locationHelper = new NearbyStoreSearch(getApplication(), nearbyCountView, businessName ,this);
		
		// The helper's locationListener gets the fixes. onPause and onStop remove it, and onResume
		// adds it back.
		DiscountUtils.getMapManager(hostContext).getLocationManager().requestLocationUpdates(
    			locationHelper.locationListener );  
		DiscountUtils.getMapManager(hostContext).start();
		
		// The static otherItemList is emptied each time this screen is created.
		DiscountUtils.otherItemList.clear();
		userType = AppDataStore.getInstance().searchKey;
		
		statusView = (TextView)findViewById(2131427364);
		// onStart later sets currentId to "DiscountDetailActivity".
		DiscountUtils.currentId = "CombinationActivity";
		footerView = LinearLayout.inflate(this,2130903093, null);
		footerContainer = (FrameLayout)footerView.findViewById(2131427463);
		footerLayout = (LinearLayout)footerView.findViewById(2131427464);
		footerText = (TextView)footerView.findViewById(2131427466);
		
		Intent intent = new Intent(DiscountDetailActivity.this, DownloadService.class);
		// BIND_AUTO_CREATE creates DownloadService if it isn't running.
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
		logoPath = getIntent().getExtras().getString("LOGOPATH");
		footerContainer.setOnClickListener(new DiscountDetailClickListener(this));
		leftImage = (ImageView)this.findViewById(2131427330);
		rightImage = (ImageView)this.findViewById(2131427329);
		
		Animation anim = AnimationUtils.loadAnimation(this, 2130968583);
		leftImage.setAnimation(anim);
		
		app = (MainApplication) getApplication();
		analytics = GoogleAnalyticsTracker.getInstance();
		analytics.start("UA-00000000-0", this);
		analytics.trackEvent("Navigation Type", "oncreate");
		analytics.trackPageView(businessName);
		analytics.dispatch();
	    info = getIntent().getStringExtra("INFO");
		businessId = getIntent().getStringExtra("businessId");
		
		titleView = (TextView)this.findViewById(2131427531);
		ImageView serviceImage = (ImageView)findViewById(2131427530);
		serviceImage.setVisibility(View.VISIBLE);
		// Only searchKey "0" picks the first icon; any other value, null included, picks the
		// second.
		if("0".equals(AppDataStore.getInstance().searchKey)) {	
			serviceImage.setImageResource(2130837646);
		}
		else 
			serviceImage.setImageResource(2130837653);
		
		serviceImage.setOnClickListener(new CombinationClickListener(this));
		if(businessName!=null)
			titleView.setText("" + businessName);
		db = new DatabaseHelper(AppConstants.dbPath);
		
		nearbyButton = (ImageButton) findViewById(2131427532);
		nearbyButton.setBackgroundResource(2130837698);
		
		nearbyButton.setVisibility(View.VISIBLE);
		nearbyButton.setOnClickListener(new RankOpenListener(this));
		
		items = new ArrayList();
		listView = (ListView)this.findViewById(2131427363);
		
		
		// As in the list screen, the footer is added before setAdapter, and it stays hidden until
		// shown.
		listView.addFooterView(footerView);
		
		footerView.setVisibility(View.GONE);
		adapter = new DiscountDetailAdapter(this,this,app.getHttpClient());
		
		// With a network, the reload listener starts the load and the adapter is attached here.
		// Offline, DiscountDetailTask runs and loading stays false.
		if(DeviceInfo.isNetworkAvailable(this)) {	
		    loader = new DiscountDetailReloadListener(this);
			loader.onLoadMore();
			
		    loading = true;
		    listView.setAdapter(adapter);
		}
		else 
		{
			loading = false;
			new DiscountDetailTask(this).execute(new String[]{"2"});
		}
	}
	
	/**
	 * A field declared below onCreate is still visible to it, because Java fields belong to the
	 * whole class.
	 */
	private DiscountDetailReloadListener loader;

	// The menu downloads this shop for offline use (request 0, or 3 while another download runs)
	// and, while a download runs, stops it (request 1); DiscountDetailDialogListener answers.
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		menu.add(0, 0, 0, R.string.detail_menu_download);
		// The stop entry appears only while app.isEnabled() is false.
		if (!app.isEnabled())
			menu.add(0, 1, 0, R.string.detail_menu_stop);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu id 1 gives request 1 (stop). Id 0 gives request 0 when app.isEnabled() is true and
		// request 3 when it is false. The message follows the request: request 0 shows the
		// download text, 1 the stop text, 3 the restart text.
		int request = item.getItemId() == 1 ? 1 : app.isEnabled() ? 0 : 3;
		DialogFactory.showDialog(request, getString(R.string.alert_title), getString(request == 0 ? R.string.detail_download_message
				: request == 1 ? R.string.tab_stop_download_message : R.string.detail_restart_message),
				Constants.buildExtendedOptions(), dialogListener, tag);
		return true;
	}

	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// The binding made in onCreate is let go, whether or not the service has connected yet.
		if(serviceConnection!=null)
			unbindService(serviceConnection);
	}
	
	
	@Override
	protected void onPause() {
		// Both null checks keep pause working when the helper or map manager is missing. The same
		// guard is used in onResume and onStop.
		if (locationHelper != null && DiscountUtils.getMapManager(hostContext) != null){
			DiscountUtils.getMapManager(hostContext).getLocationManager().removeUpdates(locationHelper.locationListener);     
			DiscountUtils.getMapManager(hostContext).stop();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		if (locationHelper != null && DiscountUtils.getMapManager(hostContext) != null){
			DiscountUtils.getMapManager(hostContext).getLocationManager().requestLocationUpdates(locationHelper.locationListener);     
			DiscountUtils.getMapManager(hostContext).start();
		}
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		DiscountUtils.context = this;
		// Marks this screen as the current one in the shared DiscountUtils state each time it
		// comes to the front.
		DiscountUtils.currentId = "DiscountDetailActivity";
		}
	
	@Override
	protected void onStop() {
		if (locationHelper != null && DiscountUtils.getMapManager(hostContext) != null){
			DiscountUtils.getMapManager(hostContext).getLocationManager().removeUpdates(locationHelper.locationListener);     
			DiscountUtils.getMapManager(hostContext).stop();
		}

		super.onStop();
	}	
	
}
