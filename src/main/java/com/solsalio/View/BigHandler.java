/*
 * Turns a loaded ad list into a collapsible panel pinned to an edge of a host ViewGroup. The
 * constructor accepts only type 0 or 1 and hands a ListLoadCallback holding this handler to
 * AdManager.load. The static buildViews then inflates the handle and content views, places them in
 * an ExpandablePanel inside a transparent wrapper, binds and reports the first ad, and starts a
 * RotationTimer. Each onTimeout binds the next ad and starts another timer. As the panel's
 * listener, the handler swaps interpolators and arrow images on show and hide, and reports every
 * hide.
 */
package com.solsalio.View;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsalio.Public.AdUtil;
import com.solsalio.Public.AppConfig;
import com.solsalio.Public.DensityUtil;
import com.solsalio.Public.ImageLoader;
import com.solsalio.Public.PanelUtil;
import com.solsalio.Public.ResourceUtil;
import com.solsalio.View.res.DrawableIds;
import com.solsalio.View.res.LayoutIds;
import com.solsalio.View.res.ViewIds;
import com.solsalio.ads.AdIterator;
import com.solsalio.ads.AdManager;
import com.solsalio.ads.Marker;
import com.solsalio.ads.ReportTask;
import com.solsalio.ads.RotationTimer;
import com.solsalio.ads.TimeoutListener;
import com.solsalio.animation.BounceInterpolator;
import com.solsalio.animation.EaseType;
import com.solsalio.animation.ElasticInterpolator;
import com.solsalio.model.AdItem;

import java.util.List;

/**
 * Expandable top or bottom panel that shows one ad at a time. RotationTimer timeouts rotate to the
 * next ad.
 */
public final class BigHandler implements PanelListener, TimeoutListener {
	private Marker requestTask = null;
	/**
	 * Set by buildViews. It is both the parent of the handle and content views and the root that
	 * bindItem searches, so fields in either view get filled.
	 */
	public ExpandablePanel handlerLayout = null;

	/**
	 * Type 0 ends up as a bottom panel and type 1 as a top panel, as decided in buildViews. Any
	 * other value throws before any load is requested. No views exist yet when loading starts
	 * here; they are created later by buildViews.
	 */
	public BigHandler(Context context, ViewGroup container, int type,
			AdManager pageLoader) {
		super();
		this.context = context;
		this.type = type;
		this.container = container;
		if (this.type != 0 && this.type != 1) {
			throw new IllegalArgumentException(
					"type parameter must be either type_big_handler_bottom or type_big_handler_top");
		} else {
			this.dataRequester = pageLoader;
			ListLoadCallback loadCallback = new ListLoadCallback(this);
			this.dataRequester.load(this.context, loadCallback);
		}
	}

	/**
	 * Looks up each of the title, size, ad words, icon, provider, name and description views by
	 * resource id under the given view, and fills whichever are present. A view missing from the
	 * layout is skipped. Every call, including each rotation, starts a new ImageLoader for the
	 * item's icon URL.
	 */
	final void bindItem(AdItem item, View view) {
		TextView textview = (TextView) view.findViewById(ViewIds.getTitleTextId(context));
		if (textview != null)
			textview.setText(item.title);

		TextView textViewSize = (TextView) view.findViewById(ViewIds.getSizeTextId(context));
		if (textViewSize != null) {
			// The size view is hidden entirely when showSize is off, not just left blank.
			if (AppConfig.showSize)
				textViewSize.setText(AdUtil.formatSize(context, item.size));
			else
				textViewSize.setVisibility(View.GONE);
		}

		TextView textViewAdwords = (TextView) view.findViewById(ViewIds.getAdWordsTextId(context));
		if (textViewAdwords != null)
			textViewAdwords.setText(item.adWords);

		ImageView imageView = (ImageView) view.findViewById(ViewIds.getIconImageId(context));
		if (imageView != null) {
			new ImageLoader(context, imageView, item.iconUrl).start();
		}
		TextView textViewProvider = (TextView) view.findViewById(ViewIds.getProviderTextId(context));
		if (textViewProvider != null){
			// The provider and name views get fixed label prefixes, and the name view shows
			// item.title again.
			textViewProvider.setText("开发："+ item.provider);
		}
		TextView textViewName = (TextView) view.findViewById(ViewIds.getNameTextId(context));
		if (textViewName != null){
			textViewName.setText("名称："+  item.title);
		}
		TextView description = (TextView) view.findViewById(ViewIds.getDescriptionTextId(context));
		if(description != null) {
			description.setText(item.description);
		}
	}

	/**
	 * Writes every view field of the given handler. Type 0 gives position 1 (bottom) and type 1
	 * gives position 0 (top). The position then chooses the parent-edge rule, the order in which
	 * the children are added, and later the interpolator and arrow choices.
	 */
	static void buildViews(BigHandler handler) {
		// The handle spans the width at 55 dp. It gets no alignment rule of its own, unlike the
		// content and the panel.
		RelativeLayout.LayoutParams handlerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(55, handler.context));
		if (handler.type == 0) {
			handler.handlerView = View.inflate(handler.context, LayoutIds.getBigHandlerBottomId(handler.context), null);
			Context context = handler.context;
			// Each resource lookup by name is preceded by ResourceUtil.init with the current
			// context.
			ResourceUtil.init(handler.context);
			handler.contentView = View.inflate(context, ResourceUtil.getLayoutId("exchange_big_handler_bottom_content"), null);
			handler.position = 1;
		} else if (handler.type == 1) {
			Context context = handler.context;
			ResourceUtil.init(handler.context);
			handler.handlerView = View.inflate(context, ResourceUtil.getLayoutId("exchange_big_handler_top_handler"), null);
			Context contentContext = handler.context;
			ResourceUtil.init(handler.context);
			handler.contentView = View.inflate(contentContext, ResourceUtil.getLayoutId("exchange_big_handler_top_content"), null);
			handler.position = 0;
		}
		int alignPos;
		if (handler.position == 0) {
			alignPos = RelativeLayout.ALIGN_PARENT_TOP;
		} else {
			alignPos = RelativeLayout.ALIGN_PARENT_BOTTOM;
		}
		handler.handlerLayout = new ExpandablePanel(handler.context, handler.position, handler.type);
		handler.handlerLayout.setId(0);
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		panelParams.addRule(alignPos);
		handler.handlerLayout.setPanelListener(handler);
		handler.handlerLayout.setInterpolator(new ElasticInterpolator(EaseType.OUT));
		handler.handlerLayout.handle = handler.handlerView;
		handler.handlerLayout.content = handler.contentView;
		// Content height is 170 dp normally and 270 dp when DensityUtil reports a large screen.
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dipToPx(!DensityUtil.isLargeScreen(handler.context) ? 170 : 270, handler.context));
		contentParams.addRule(alignPos);
		// In a RelativeLayout, later children are drawn over earlier ones. The add order therefore
		// decides whether the handle or the content sits on top where they overlap.
		if (handler.position == 0) {
			handler.handlerLayout.addView(handler.contentView, contentParams);
			handler.handlerLayout.addView(handler.handlerView, handlerParams);
		} else {
			handler.handlerLayout.addView(handler.handlerView, handlerParams);
			handler.handlerLayout.addView(handler.contentView, contentParams);
		}
		handler.handlerLayout.initPanel();
		RelativeLayout wrapper = new RelativeLayout(handler.context);
		LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Color.alpha(0) is 0, so the wrapper's background is fully transparent.
		wrapper.setBackgroundColor(Color.alpha(0));
		handler.container.addView(wrapper, wrapperParams);
		// With dimBackground on, a full-size layer of black at alpha 200 out of 255 is placed in
		// the wrapper beneath the panel. It starts GONE and is given to the panel as its overlay.
		if (AppConfig.dimBackground) {
			RelativeLayout overlay = new RelativeLayout(handler.context);
			overlay.setId(overlayId);
			overlay.setVisibility(View.GONE);
			overlay.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			overlay.setBackgroundColor(Color.argb(200, 0, 0, 0));
			wrapper.addView(overlay);
			handler.handlerLayout.overlay = overlay;
		}
		wrapper.addView(handler.handlerLayout, panelParams);
		PanelUtil.attach(handler.handlerLayout);
		((Button) handler.contentView.findViewById(ViewIds.getCloseButtonId(handler.context))).setOnClickListener(new PanelClickListener(handler.handlerLayout));
		Button nextButton = (Button) handler.contentView.findViewById(ViewIds.getNextButtonId(handler.context));
		// Next is hidden only when exactly one ad was loaded. A null list, or two or more ads,
		// leaves it wired to BigHandlerNextListener.
		if (handler.dataList != null && handler.dataList.size() == 1) {
			nextButton.setVisibility(View.GONE);
		} else {
			nextButton.setOnClickListener(new BigHandlerNextListener(handler));
		}
		((Button) handler.contentView.findViewById(ViewIds.getActionButtonId(handler.context))).setOnClickListener(new BigHandlerActionListener(handler));
		handler.arrowIcon = (ImageView) handler.handlerView.findViewById(ViewIds.getArrowImageId(handler.context));
		// Content starts GONE, so the panel opens collapsed with only the handle showing.
		handler.handlerLayout.content.setVisibility(View.GONE);
		// adIterator must be set before buildViews runs. The first ad is bound and reported as
		// event 0, and then the rotation timer starts.
		handler.currentItem = handler.adIterator.nextPromoter();
		handler.bindItem(handler.currentItem, handler.handlerLayout);
		new ReportTask(0, handler.context, handler.currentItem, handler.type, 1, 0, handler.dataRequester.requestCount).start();
		new RotationTimer(handler).start();
	}

	/**
	 * Id of the dim overlay. GridHandler and ScrollListHandler give theirs the same literal 100.
	 */
	static int overlayId = 100;
	ImageView arrowIcon;
	Context context;
	int position;
	View contentView;
	View handlerView;
	ViewGroup container;
	AdIterator adIterator;
	/**
	 * Read by buildViews only to decide whether the next button shows.
	 */
	List dataList;
	AdManager dataRequester;
	/**
	 * The ad currently on screen. Rotation replaces it, and onPanelHide reports whichever ad is
	 * current when the hide happens.
	 */
	AdItem currentItem;
	int type;

	@Override
	public final void onTimeout() {
		// Rotation ends once the panel has left its window, as when the hosting screen is destroyed.
		if (handlerLayout.getWindowToken() == null) {
			return;
		}
		currentItem = adIterator.nextPromoter();
		this.bindItem(currentItem, handlerLayout);
		new RotationTimer(this).start();
	}
	
	/**
	 * A bottom panel (position 1) switches to an elastic interpolator on show and a top panel to a
	 * bounce one; onPanelHide sets the opposite pair. The arrow image changes only when the handle
	 * layout contains an arrow view.
	 */
	@Override
	public final void onPanelShow(ExpandablePanel panel) {
		if (this.position == 1) {
			panel.setInterpolator(new ElasticInterpolator(EaseType.OUT));
			if (this.arrowIcon != null) {
				this.arrowIcon.setImageResource(DrawableIds.getBanBottomId(this.context));
			}
		} else {
			panel.setInterpolator(new BounceInterpolator(EaseType.OUT));
			if (this.arrowIcon != null) {
				ResourceUtil.init(this.context);
				this.arrowIcon.setImageResource(ResourceUtil.getDrawableId("exchange_ban_top"));
			}
		}

		panel.handle.setVisibility(View.VISIBLE);
	}

	/**
	 * After the arrow swap, the handle is kept visible and finishHide is called. A ReportTask is
	 * then started for the current ad, with 2 as its first argument where the first display used
	 * 0.
	 */
	@Override
	public final void onPanelHide(ExpandablePanel panel) {
		if (this.position == 1) {
			panel.setInterpolator(new BounceInterpolator(EaseType.OUT));
			if (this.arrowIcon != null) {
				ResourceUtil.init(this.context);
				this.arrowIcon.setImageResource(ResourceUtil.getDrawableId("exchange_ban_bottom_reverse"));
			}
		} else {
			panel.setInterpolator(new ElasticInterpolator(EaseType.OUT));
			if (this.arrowIcon != null) {
				ResourceUtil.init(this.context);
				this.arrowIcon.setImageResource(ResourceUtil.getDrawableId("exchange_ban_top_reverse"));
			}
		}

		panel.handle.setVisibility(View.VISIBLE);
		panel.finishHide();
		Thread reportTask = new ReportTask(2, this.context, currentItem, this.type, 1, 0, dataRequester.requestCount);
		reportTask.start();
	}
}
