/*
 * Settings screen for cache cleanup, sharing, a saved email address and format, image and
 * auto-delete toggles, a region dialog, feedback, update checks and two external links. onCreate
 * routes every item to this activity's onClick. It also copies values persisted through
 * DiscountUtils.persistValue into the toggles and texts. onClick dispatches on the view id to
 * start another activity, show a dialog whose answers go to helper listeners, or flip a persisted
 * setting. DialogFactory dialogs report back with the request code passed here, for example 1 for
 * cache cleanup and 0 for sharing.
 */
package cn.vellerex.discount.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.vellerex.discount.R;
import cn.vellerex.discount.adapter.ShareOptionAdapter;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.util.DialogHelper;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;
import comm.base.utils.PairCallback;
import comm.base.utils.VersionUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemSetting extends AbsActivity {
	
	String TAG = "SystemSetting";
	
	private TextView titleText;
	private TextView versionText;
	
	TextView emailText;
	TextView emailStyleText;
	Dialog exitDialog;
	EditText emailInput;
	Dialog cleanupDialog;
	
	private FrameLayout clearCacheItem;
	private FrameLayout shareItem;
	private FrameLayout emailItem;
	private FrameLayout emailStyleItem;
	private FrameLayout exitItem;
	private FrameLayout placeItem;
	private FrameLayout feedbackSubmitItem;
	private FrameLayout feedbackListItem;
	private FrameLayout aboutItem;
	private FrameLayout updateItem;
	private LinearLayout websiteItem;
	private LinearLayout weiboItem;
	
	private ImageButton autoDeleteToggle;
	private ImageButton imgShowToggle;
	
	/**
	 * Email-format menu resource: index 0 is the dialog title, and indices 1 and 2 are the two
	 * choices shown for EMAILSTYLE other than "1" and for "1".
	 */
	String[] menuTitles;
	
	private ListView listView;
	
	private AlertDialog.Builder dialogBuilder;
	
	private ShareOptionAdapter listAdapter;
	
	MainApplication app;
	
	/**
	 * Request parameters of the feedback that the share item's dialog (request 0) posts.
	 */
	HashMap extras = new HashMap();
	

	/**
	 * One callback instance receives the answers of the dialogs opened with request codes 0, 1 and
	 * 18.
	 */
	private PairCallback dialogCallback = new SystemSettingActionCallback(this);
	
	/**
	 * The choices of menuTitles without the title entry, filled once in onCreate and used as the
	 * email-format dialog's list.
	 */
	private List menuItemList = new ArrayList();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.systemsettinglayout);
        
        app = (MainApplication)getApplication();
        
        listAdapter = new ShareOptionAdapter(SystemSetting.this);
        
        menuTitles = getResources().getStringArray(R.array.emailstyle);
        // Starting at 1 skips the title, so an array of length 3 yields two items.
        for(int i=1;i<menuTitles.length;i++) {
        	menuItemList.add(menuTitles[i]);
        }
        
        // Built once here and reused by every exitItem click.
        exitDialog = DialogHelper.createListDialog(SystemSetting.this, new SmsShareListener(SystemSetting.this));
        
        ImageView icon = (ImageView) findViewById(R.id.cancel);
        icon.setOnClickListener(new FavoritesClickListener(SystemSetting.this));
        
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(getText(R.string.recommend_app_title)+getString(R.string.systemsetting_name));
        
        emailText = (TextView) findViewById(R.id.emailInput);
  
        emailStyleText = (TextView) findViewById(R.id.emailStyle);
  
        versionText = (TextView) findViewById(R.id.versionInput);
        
        clearCacheItem = (FrameLayout) findViewById(R.id.clearCache);
        shareItem = (FrameLayout) findViewById(R.id.share);
        emailStyleItem = (FrameLayout) findViewById(R.id.emailStyleItem);
        emailItem = (FrameLayout) findViewById(R.id.emailBox);
        autoDeleteToggle = (ImageButton) findViewById(R.id.autoDeleteImageSetting);
        imgShowToggle = (ImageButton) findViewById(R.id.imgShowSetting);
        
        exitItem = (FrameLayout) findViewById(R.id.exitItem);
		placeItem = (FrameLayout) findViewById(R.id.placeItem);
		feedbackSubmitItem = (FrameLayout) findViewById(R.id.feedbackSubmitItem);
		feedbackListItem = (FrameLayout) findViewById(R.id.feedbackListItem);
		aboutItem = (FrameLayout) findViewById(R.id.aboutItem);
		updateItem = (FrameLayout) findViewById(R.id.updateItem);
		websiteItem = (LinearLayout) findViewById(R.id.webisteLink);
		weiboItem = (LinearLayout) findViewById(R.id.weiboLink);
		
		websiteItem.setOnClickListener(this);
		weiboItem.setOnClickListener(this);
		updateItem.setOnClickListener(this);
		exitItem.setOnClickListener(this);
		placeItem.setOnClickListener(this);
		feedbackSubmitItem.setOnClickListener(this);
		feedbackListItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		
		clearCacheItem.setOnClickListener(this);
		shareItem.setOnClickListener(this);
		emailStyleItem.setOnClickListener(this);
		emailItem.setOnClickListener(this);
		
		autoDeleteToggle.setOnClickListener(this);
		imgShowToggle.setOnClickListener(this);
		
		// A failed package lookup only leaves the version text unset; the rest of the screen still
		// loads.
		try {
			versionText.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        // Any value other than "1", including the default returned when nothing was saved, shows
        // the off image.
        if(!DiscountUtils.persistValue("IMGSHOW","",this).equals("1")) {
        	imgShowToggle.setImageResource(R.drawable.contact_list_setting_off);
        } else {
        	imgShowToggle.setImageResource(R.drawable.contact_list_setting_on);
        }
        
        if(!DiscountUtils.persistValue("AOUTDELETE","",this).equals("1")) {
        	autoDeleteToggle.setImageResource(R.drawable.contact_list_setting_off);
        } else {
        	autoDeleteToggle.setImageResource(R.drawable.contact_list_setting_on);
        }
        
        String email = DiscountUtils.persistValue("EMAIL","",this);
        // A length of 0 or 1 keeps the layout's own text, so a stored single character is not
        // shown.
        if(email.length() > 1) {
        	emailText.setText(email);
        }
        
        // EMAILSTYLE "1" selects the second choice; anything else, including no saved value,
        // selects the first.
        if(!DiscountUtils.persistValue("EMAILSTYLE","",this).equals("1")) {
        	emailStyleText.setText(menuTitles[1]);
        } else {
        	emailStyleText.setText(menuTitles[2]);
        }
		
    }
    
    @Override
    public void onClick(View v) {
    	super.onClick(v);
    	AlertDialog.Builder builder;
    	switch (v.getId()) {
    	case R.id.exitItem:{	
    		this.exitDialog.show();
    		break;
    	}   	
    	case R.id.clearCache:
    		// Request code 1 identifies this confirmation when dialogCallback receives the answer.
    		DialogFactory.showDialog(1, getString(R.string.warn), getString(R.string.deletInfo),Constants.buildExtendedOptions(), dialogCallback,TAG);
    		break;
			case R.id.placeItem: {
				// Offline, the place screen is not opened and request 18 shows a no-network
				// warning instead.
				if (DeviceInfo.isNetworkAvailable(this)) {
					Intent intent = new Intent(this, PlaceFirstActivity.class);
					startActivity(intent);
				}else {
					DialogFactory.showDialog(18, getString(R.string.warn),getString(R.string.view_no_network_warn),Constants.buildOptions(), dialogCallback,TAG);
				}
    		break;
    	}
	    case R.id.feedbackSubmitItem: {
	    	Intent intent = new Intent(SystemSetting.this,FeedBackSubmitTextActivity.class);
	    	// The "current" extra marks this settings screen as the origin, with the value
	    	// "System".
	    	intent.putExtra("current", "System");
            startActivity(intent);
            break;
    	}
	    case R.id.feedbackListItem: {
	    	Intent intent = new Intent(SystemSetting.this,FeedBackListActivity.class);
	    	// With CLEAR_TOP, an existing FeedBackListActivity in the task is brought forward and the
	    	// activities above it are closed, instead of a second copy being stacked.
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            break;
    	}
	    case R.id.aboutItem: {
			builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.warn));
			// The message depends on app.isBeijing(); confirming goes to
			// RegionSwitchClickListener, and cancelling only closes the dialog.
			if (app.isBeijing()) {
				builder.setMessage(getString(R.string.brand_beijing));	
			}else {
				builder.setMessage(getString(R.string.brand_qinhuangdao));	
			}
			builder.setPositiveButton(getString(R.string.positive), new RegionSwitchClickListener(this));
			builder.setNegativeButton(getString(R.string.negative), null);
			builder.create().show();
            break;
    	}    	
	    case R.id.updateItem: {
	    	
	    	if (DeviceInfo.isNetworkAvailable(getApplicationContext())) {
	    		// No reference to the new VersionUpdater is kept.
	    		new VersionUpdater(this,app);
			}else {
	    		// This no-network warning uses request code 2 and a NoOpProgressListener instead
	    		// of dialogCallback.
	    		DialogFactory.showDialog(2, getString(R.string.warn), getString(R.string.view_no_network_warn),Constants.buildOptions(), new NoOpProgressListener(), TAG);
			}

            break;
    	}
    	case R.id.weiboLink: {	
			Uri uri = Uri.parse(getString(R.string.weibo));    
        	startActivity(new Intent(Intent.ACTION_VIEW, uri)); 
    		break;
    	}    	
        case R.id.webisteLink: {
			Uri uri = Uri.parse(getString(R.string.website));    
        	startActivity(new Intent(Intent.ACTION_VIEW, uri)); 
        	break;
    	}
    	
        case R.id.autoDeleteImageSetting: {
        	// The toggle flips between "1" (on) and "2" (off); an unset value counts as off, so
        	// the first tap stores "1".
        	String isAuto = DiscountUtils.persistValue("AOUTDELETE","",this);
	    	if(isAuto.equals("1")) {
	    		DiscountUtils.persistValue("AOUTDELETE","2",this);
	    		autoDeleteToggle.setImageResource(R.drawable.contact_list_setting_off);
	    	} else {
	    		DiscountUtils.persistValue("AOUTDELETE","1",this);
	    		autoDeleteToggle.setImageResource(R.drawable.contact_list_setting_on);
	    	}
    		break;
    	}

    	case R.id.imgShowSetting: {
    		
        	// Same flip for IMGSHOW, whose "1" is the value ProductAdapter checks to skip images
        	// off WiFi.
        	String isAuto = DiscountUtils.persistValue("IMGSHOW","",this);
	    	if(isAuto.equals("1")) {
	    		DiscountUtils.persistValue("IMGSHOW","2",this);
	    		imgShowToggle.setImageResource(R.drawable.contact_list_setting_off);
	    		
	    	} else {
	    		DiscountUtils.persistValue("IMGSHOW","1",this);
	    		imgShowToggle.setImageResource(R.drawable.contact_list_setting_on);
	    	}
	    	
    		break;
    	}
    	
    	case R.id.share:
    		// Request code 0 routes this dialog's answer through dialogCallback.
    		DialogFactory.showDialog(0, getString(R.string.warn), getString(2131230844),Constants.buildExtendedOptions(), dialogCallback,TAG);
    		break;
    		
    	case R.id.emailBox:

        	// The field is replaced on every click, so it always refers to the box in the dialog
        	// currently open.
        	emailInput = new EditText(this);
	    	emailInput.setPadding(10, 5, 5, 5);
	    	emailInput.setText(DiscountUtils.persistValue("EMAIL","",this));
	    	
        	builder = new AlertDialog.Builder(this);
        	builder.setTitle(getString(R.string.systemsetting_email_save));
 
        	// Because the dialog is not cancelable, the back key does not dismiss it, which leaves
        	// only the save and cancel buttons.
        	builder.setView(emailInput).setCancelable(false)
        	.setPositiveButton(getString(R.string.positive), new EmailSaveClickListener(SystemSetting.this)) 
        	.setNegativeButton(getString(R.string.negative), null);
        	builder.create().show();
    		break;
    		
    	case R.id.emailStyleItem:
    		// A new ListView and builder are made on each click, and they share one adapter whose
    		// list is reset to the same choices.
    		listView = new ListView(this);
    		listView.setBackgroundColor(getResources().getColor(R.color.bg_color));
    		dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(menuTitles[0].toString());
			dialogBuilder.setView(listView);
			listAdapter.setList(menuItemList);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(new EmailStyleItemClickListener(SystemSetting.this));
			// menuDialog is inherited from AbsActivity
			menuDialog = dialogBuilder.create();
			menuDialog.show();
    		break;
    		
    	default:
    		break;
    	}
    	
    }
    
    /**
     * The View parameter matches the signature that a layout's android:onClick attribute requires.
     */
    public void getBusinessMan(View view) {
    	Intent getBusinessManIntent = new Intent(this,BusinessManActivity.class);
    	startActivity(getBusinessManIntent); 
    }
    
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// The last started screen becomes DiscountUtils' shared context and current id.
    	DiscountUtils.context = this;
		DiscountUtils.currentId = TAG;
    }
    
    
}
