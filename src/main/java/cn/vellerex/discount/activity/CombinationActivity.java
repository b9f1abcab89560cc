/*
 * Shows one business's product list, with a footer that loads more items, and asks for an e-mail
 * address before it shows a confirmation dialog. onCreate builds the views and reads businessName
 * and businessId from the intent. It then picks a load path: with the network up and
 * DeviceInfo.getRestrictFlag() returning "1", a CombinationLoadCallback loads at once and the
 * adapter is attached; otherwise online becomes false and a CombinationDataTask runs with "2".
 * Listener objects get this activity and call its static helpers, which read and write its
 * package-level fields. onStart records the activity in DiscountUtils' static context and
 * currentId.
 */
package cn.vellerex.discount.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;

import comm.base.database.DatabaseHelper;
import comm.base.utils.DeviceInfo;
import comm.base.utils.PairCallback;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CombinationActivity extends AbsActivity {
	
	private GoogleAnalyticsTracker analytics;
	List items;
	ProductAdapter adapter;
	/**
	 * Starts true; onCreate sets it false on both paths that fetch through CombinationDataTask
	 * instead of the load callback.
	 */
	boolean online = true;
	DatabaseHelper db;
	TextView statusView;
	private FrameLayout footerContainer;
	ListView listView;
	LinearLayout footerLayout;
	TextView footerText;
	TextView headerText  ;
	CombinationDataTask fetchTask;
	private CombinationLoadCallback loader;
	HashMap cache = new HashMap();
	String businessId;
	private TextView titleView;
	
	ImageView leftImage, rightImage;
	View footerView;
	SharedPreferences prefs;

	String tag = "CombinationActivity";
	PairCallback dialogListener = new CombinationDialogListener(this);
	
    EditText emailInput;
    MainApplication app;
    
    List selectedItems = new ArrayList();
    String businessName;
	HashMap selectedMap = new HashMap();
	String picUrl = "";
	String mid = "";
	int page = 1;
	int sortOrder = 0;
	float total = 0.0F;
	
	
	/**
	 * Builds the dialog only while DiscountUtils.isCurrent("CombinationActivity") holds, so
	 * nothing appears otherwise. The positive button goes to ConfirmDialogListener. The negative
	 * one has no listener and only dismisses.
	 */
	final void showConfirmDialog() {
		if (DiscountUtils.isCurrent("CombinationActivity")) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(CombinationActivity.this);
			builder.setTitle(getString(2131230798));
			
			builder.setPositiveButton(getString(2131230726), new ConfirmDialogListener(this));
			builder.setNegativeButton(getString(2131230727), null);
			builder.create().show();
		}
	}
	
	
	  /**
	   * Set by requestEmail from the stored "EMAIL" preference before showConfirmDialog runs.
	   */
	  String email;

	/**
	 * Replaces items with the list from removeDuplicates and hands that new list to the adapter. The
	 * adapter is created in onCreate, so this must not run before it.
	 */
	static void reloadItems(CombinationActivity activity) {
		activity.items = DiscountUtils.removeDuplicates(activity.items);
		activity.adapter.setItems(activity.items);
	}

	// Uses the saved e-mail address, or asks the user for one when none is stored yet.
	static void requestEmail(CombinationActivity activity) {
		// The preferences go into the prefs field, where other code holding this activity can
		// reach them.
		activity.prefs = activity.getSharedPreferences("SevenSaves", MODE_PRIVATE);
		if (activity.prefs != null) {
			// When the key exists, the dialog is shown at once. Otherwise an input dialog is
			// built, but only if this screen is current; if not, the call does nothing.
			if (activity.prefs.contains("EMAIL")) {
				activity.email = activity.prefs.getString("EMAIL", "");
				activity.showConfirmDialog();
			}
			else if (DiscountUtils.isCurrent("CombinationActivity")) {
				activity.emailInput = new EditText(activity);
				activity.emailInput.setPadding(10, 5, 5, 5);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(2131230795));
				// setCancelable(false) keeps the back key from closing the dialog, so the user has
				// to choose one of the two buttons.
				builder.setView(activity.emailInput).setCancelable(false)
						.setPositiveButton(activity.getString(2131230726), new CombinationEmailDialogListener(activity))
						.setNegativeButton(activity.getString(2131230727), new CombinationEmailCancelListener(activity));
				builder.create().show();
			}
		}
	}
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(2130903045);
		
		headerText = (TextView)this.findViewById(2131427351);
		// itemList is shared static state and is emptied every time this screen is created.
		DiscountUtils.itemList.clear();
		ImageButton button = (ImageButton) findViewById(2131427532);
		Button btn = (Button) findViewById(2131427350);
		
		btn.setOnClickListener(new CombinationActionClickListener(this));
		button.setBackgroundResource(2130837643);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new OpenDiscountDetailClickListener(this));
		
		
		// The footer comes from its own layout, and onCreate later sets its container's click to
		// CombinationMoreClickListener.
		footerView = LinearLayout.inflate(this,2130903093, null);
		footerContainer = (FrameLayout)footerView.findViewById(2131427463);
		footerLayout = (LinearLayout)footerView.findViewById(2131427464);
		footerText = (TextView)footerView.findViewById(2131427466);
		statusView = (TextView)this.findViewById(2131427349);
		statusView.setText(getString(2131230784));
       
		// Only searchKey "0" shows statusView and takes the first label. Any other value, null
		// included, gets the second label, because "0".equals(null) is false.
		if("0".equals(AppDataStore.getInstance().searchKey)) {
			statusView.setVisibility(View.VISIBLE);
			btn.setText(getString(2131230785) );
		}
		else
			btn .setText(getString(2131230786) );
		
		footerContainer.setOnClickListener(new CombinationMoreClickListener(this));
		
		leftImage = (ImageView)this.findViewById(2131427330);
		rightImage = (ImageView)this.findViewById(2131427329);
		
		Animation anim = AnimationUtils.loadAnimation(this, 2130968583);
		leftImage.setAnimation(anim);
		
		app = (MainApplication) getApplication();
		businessName = getIntent().getStringExtra("businessName");
		
		// Each creation starts the tracker, records an event and a page view named after
		// businessName, and dispatches right away.
		analytics = GoogleAnalyticsTracker.getInstance();
		analytics.start("UA-00000000-0", this);
		analytics.trackEvent("Navigation Type", "oncreate");
		analytics.trackPageView(businessName);
		analytics.dispatch();
		businessId = getIntent().getStringExtra("businessId");
		titleView = (TextView)this.findViewById(2131427531);
		if(businessName!=null)
			titleView.setText("" + businessName);
		db = new DatabaseHelper(AppConstants.dbPath);
		
		items = new ArrayList();
		listView = (ListView) findViewById(2131427348);
		
		// The footer is added before any setAdapter call, which older ListView versions require.
		// It stays GONE until something shows it.
		listView.addFooterView(footerView);
		
		footerView.setVisibility(View.GONE);
		adapter = new ProductAdapter(this,this,app.getHttpClient());
		if(DeviceInfo.isNetworkAvailable(this)) {			
			String restrict = DeviceInfo.getRestrictFlag();
		
			if("1".equals(restrict)) {	
			    loader = new CombinationLoadCallback(this);
				loader.onLoadMore();
			    // Only this path attaches the adapter inside onCreate.
			    listView.setAdapter(adapter);
			}
			else {
				
				online = false;
		
				new CombinationDataTask(CombinationActivity.this).execute(new String[]{"2"});
			}
			} 
			else {
				
				online = false;
				
				new CombinationDataTask(CombinationActivity.this).execute(new String[]{"2"});
			}
	}

	
	
	@Override 
	protected void onStart() {
		
		super.onStart();
		// Each time the screen comes to the front, the shared DiscountUtils context and current id
		// point at it again.
		DiscountUtils.context = this;
		DiscountUtils.currentId = "CombinationActivity";
		}

}
