/*
 * A full-screen translucent dialog lists ads and pages in more of them as the user scrolls. The
 * constructor sizes the window, inflates the list layout and falls back to a new AdManager when
 * none is given. It also plays an enter animation whose end listener holds a PageLoadCallback
 * paired with the loading overlay. setupList attaches the hidden more-footer, builds a
 * ListController over items, installs a PagingScrollListener and schedules a PageLoadRunnable.
 * filterNewItems and containsItem keep later pages from repeating ads already in items.
 */
package com.solsalio.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsalio.Public.AppConfig;
import com.solsalio.Public.Log2;
import com.solsalio.Public.ResourceUtil;
import com.solsalio.View.res.ViewIds;
import com.solsalio.ads.AdManager;
import com.solsalio.ads.ReportTask;
import com.solsalio.model.AdItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FullScreenListDialog extends Dialog {
	/**
	 * Passed as the last ReportTask argument when setupList reports the list.
	 */
	int pageLevel = 5;
	List items;

	ListController listHandler;

	AdManager pageState = null;

	Context context;
	ListView listView;

	View moreBanner;
	TextView moreText;
	ImageView moreIcon;
	
	public FullScreenListDialog(Context ctx, AdManager pageLoader) {
		// On Android 3 and later the translucent theme also hides the status bar; on earlier
		// versions it only drops the title bar.
		super(ctx, AppConfig.isAndroid3Later ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // The window fills the screen in both directions.
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(attributes);
        this.context = ctx;
        
		ResourceUtil.init(this.context);
		
        RelativeLayout layoutContent = (RelativeLayout)View.inflate(this.context, ResourceUtil.getLayoutId("exchange_full_screen_list"), null);
        this.getWindow().setContentView(layoutContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        pageState = pageLoader;
        // A null loader is replaced here, so pageState is set from construction on.
        if(pageState == null){
        	pageState = new AdManager();
        }
        listView =(ListView) layoutContent.findViewById(ViewIds.getListId(context));
        
		items = new ArrayList();
		ViewGroup contentView = (ViewGroup) this.findViewById(android.R.id.content);
		// The loading overlay covers layoutContent. It is shown only when showLoading is on, but
		// it is passed to the page callback either way.
		LoadingOverlay panel = new LoadingOverlay(this.context, layoutContent);
		if (AppConfig.showLoading) {
			panel.show();
		}
		PageLoadCallback pageAdsCallback = new PageLoadCallback(this ,panel);
		ResourceUtil.init(this.context);
		// The enter animation runs on the window's content view, and its end listener carries the
		// page callback.
		Animation enterAnimation = AnimationUtils.loadAnimation(this.context, ResourceUtil.getAnimRes("exchange_activity_enter"));
		enterAnimation.setAnimationListener(new AnimationEndListener(this, pageAdsCallback));
		contentView.startAnimation(enterAnimation);

        layoutContent.findViewById(ViewIds.getCloseButtonId(this.context)).setOnClickListener(new DismissClickListener(this));
        ListDismissListener dismissListener = new ListDismissListener(this, contentView);
        this.setCancelable(true);
        this.setOnDismissListener(dismissListener);
        
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ResourceUtil.init(context);
        // The more-footer is inflated here, but setupList is what adds it to the list.
        moreBanner = inflater.inflate(ResourceUtil.getLayoutId("exchange_highlight_banner_more"), null);
        ResourceUtil.init(context);
        moreText = (TextView)moreBanner.findViewById(ResourceUtil.getId("exchange_banner_more_txt"));
        moreIcon = (ImageView)moreBanner.findViewById(ViewIds.getMoreIconId(context));
	}

	// Keeps the items that are not already shown and whose status is not 1
	static List filterNewItems(FullScreenListDialog dialog, List list) {
		// Duplicates are judged by promoter, ignoring case, against dialog.items only, so two
		// copies inside the incoming list both pass. Example: items holds promoter "A", and the
		// incoming "a" (status 0), "B" (status 1) and "C" (status 0) leave only "C".
		List filtered = new ArrayList();
		for (AdItem item : (List<AdItem>) list) {
			if (item.status != 1 && !containsItem(item.promoter, dialog.items)) {
				filtered.add(item);
			}
		}
		// In debug builds the titles before and after filtering are logged, each followed by a
		// comma and space. The returned list is the same either way.
		if (AppConfig.debug) {
			StringBuilder afterFilter = new StringBuilder();
			StringBuilder beforeFilter = new StringBuilder();
			for (AdItem item : (List<AdItem>) filtered) {
				afterFilter.append(item.title);
				afterFilter.append(", ");
			}
			for (AdItem item : (List<AdItem>) list) {
				beforeFilter.append(item.title);
				beforeFilter.append(", ");
			}
			Log2.debug(AppConfig.TAG, "Showing next page data, before filtered: " + beforeFilter.toString());
			Log2.debug(AppConfig.TAG, "Showing next page data, after filtered: " + afterFilter.toString());
			return filtered;
		}
		return filtered;
	}
	
	/**
	 * A null promoter never matches. Otherwise the list is walked until an item's promoter equals
	 * it ignoring case, and false is returned when the end is reached. Items whose own promoter is
	 * null never match.
	 */
	static boolean containsItem(String promoter, List list) {
		if (promoter != null) {
			Iterator iterator = list.iterator();

			do {
				if (!iterator.hasNext()) {
					return false;
				}
			} while (!promoter.equalsIgnoreCase(((AdItem) iterator.next()).promoter));

			return true;
		} else {
			return false;
		}
	}

	static void setupList(FullScreenListDialog dialog) {
		// INVISIBLE keeps the footer's space in the layout while it stays hidden.
		dialog.moreBanner.setVisibility(View.INVISIBLE);
		dialog.listView.addFooterView(dialog.moreBanner);
		ListView list = dialog.listView;
		Context context = dialog.context;
		ResourceUtil.init(dialog.context);
		int itemLayoutId = ResourceUtil.getLayoutId("exchange_highlight_banner");
		dialog.listHandler = new ListController(list, context, itemLayoutId, false, dialog.items, 7);
		PagingScrollListener scrollListener = new PagingScrollListener(dialog, dialog.pageState);
		if (dialog.listView != null) {
			dialog.listView.setOnScrollListener(scrollListener);
			// Paging restarts from index 0 each time the list is set up.
			dialog.pageState.pageIndex = 0;
		}
		new ReportTask(dialog.context, dialog.items, 7, dialog.pageLevel).start();
		// The current items are reported first. The PageLoadRunnable then runs 1500 ms later with
		// the same scroll listener the list uses.
		dialog.listView.postDelayed(new PageLoadRunnable(dialog, scrollListener), 1500L);
	}
}
