/*
 * Builds a collapsible panel whose content is a row of ad tiles, each with an icon and a scrolling
 * title, behind a button handle at the top or bottom of a host ViewGroup. Only type 10 does
 * anything: the constructor then resolves the list layout and hands a TopAdCallback holding this
 * handler to AdManager.load. buildHandler turns items into tiles inside an ExpandablePanel and
 * attaches it to the container through a transparent wrapper. As the panel's listener it swaps
 * interpolators on show and hide, and after each hide it reports the first visibleCount items.
 */
package com.solsalio.View;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsalio.Public.AppConfig;
import com.solsalio.Public.DensityUtil;
import com.solsalio.Public.ImageLoader;
import com.solsalio.Public.ResourceUtil;
import com.solsalio.View.res.DrawableIds;
import com.solsalio.View.res.ViewIds;
import com.solsalio.ads.AdManager;
import com.solsalio.ads.ReportTask;
import com.solsalio.animation.BounceInterpolator;
import com.solsalio.animation.EaseType;
import com.solsalio.animation.ElasticInterpolator;
import com.solsalio.model.AdItem;

import java.util.List;

public final class ScrollListHandler implements PanelListener {
	private View handlerButton;
	private View listContainer;
	public ViewGroup container;
	Context context;
	public ExpandablePanel handlerLayout;
	public int initialState;
	public int listLayoutId;
	AdManager dataSource;
	public int type;
	/**
	 * How many leading items onPanelHide reports. It must lie between 0 and items.size(), because
	 * subList throws otherwise.
	 */
	public int visibleCount;
	/**
	 * Must be non-null before buildHandler runs, since buildHandler iterates it to make one tile
	 * per item.
	 */
	List items;

	/**
	 * For type 10, initialState becomes 1, the list layout id is resolved and loading starts. Any
	 * other type sets only context, container, type and dataSource, and loads nothing.
	 */
	public ScrollListHandler(Context context, ViewGroup viewContainer, int type, AdManager pageLoader) {
		super();
		this.context = context;
		this.container = viewContainer;
		this.type = type;
		this.dataSource = pageLoader;
		switch (this.type) {
		case 10:
			this.initialState = 1;
			ResourceUtil.init(this.context);
			this.listLayoutId = ResourceUtil.getLayoutId("exchange_scroll_view_list");
			TopAdCallback callback = new TopAdCallback(this);
			this.dataSource.load(this.context, callback);
			break;
		default:
			break;
		}
	}

	/**
	 * viewPos 0 pins the panel to the top and any other value to the bottom; it picks the handle
	 * drawable and the child order the same way. The inflated layout must contain a LinearLayout
	 * under the id named horizontalScrolView_list_id, which receives the tiles.
	 */
	final void buildHandler(final ViewGroup viewContainer, final int layoutId, final int viewPos) {
		int alignPos;
		if(viewPos == 0) {
			alignPos = RelativeLayout.ALIGN_PARENT_TOP;
		} else {
			alignPos = RelativeLayout.ALIGN_PARENT_BOTTOM;
		}

		this.handlerLayout = new ExpandablePanel(context, viewPos, false);
		this.handlerLayout.setId(0);
		this.handlerLayout.setPanelListener(this);
		this.handlerLayout.setInterpolator(new ElasticInterpolator(EaseType.OUT));
		Button button = new Button(context);
		Resources resources = context.getResources();
		Drawable drawable;
		if (viewPos == 0) {
			drawable = resources.getDrawable(DrawableIds.getTopHandlerId(context));
		} else {
			drawable = resources.getDrawable(DrawableIds.getBottomHandlerId(context));
		}

		button.setBackgroundDrawable(drawable);
		RelativeLayout.LayoutParams textParams;
		// The handle height is AppConfig.handlerHeight in dp. fullWidthHandler chooses whether it
		// spans the parent or wraps the button's own width.
		if (AppConfig.fullWidthHandler) {
			textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(AppConfig.handlerHeight, context));
		} else {
			textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(AppConfig.handlerHeight, context));
		}

		this.handlerLayout.handle = button;
		this.handlerButton = button;
		this.listContainer = View.inflate(context, layoutId, null);
		ResourceUtil.init(context);
		LinearLayout listContainer = (LinearLayout) this.listContainer.findViewById(ResourceUtil.getId("horizontalScrolView_list_id"));

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (AdItem item : (List<AdItem>) this.items) {
			ResourceUtil.init(context);
			LinearLayout itemContainer = (LinearLayout) inflater.inflate(ResourceUtil.getLayoutId("exchange_scroll_view_list_item"), null);
			itemContainer.setOrientation(LinearLayout.VERTICAL);
			ImageView iconView = (ImageView)itemContainer.findViewById(ViewIds.getScrollIconId(context));
			// An icon load starts for each tile, with an extra true argument that BigHandler's
			// ImageLoader call does not pass.
			new ImageLoader(context, iconView, item.iconUrl, true).start();
			// A TextView scrolls its marquee only while it is selected or focused, so the title is
			// made focusable and single-line. A repeat limit of -1 repeats the marquee forever.
			TextView centerTextView = new MarqueeTextView(this, context);
			centerTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			centerTextView.setFocusable(true);
			centerTextView.setSingleLine(true);
			centerTextView.setMarqueeRepeatLimit(-1);
			centerTextView.setGravity(Gravity.CENTER);
			centerTextView.setTextColor(Color.rgb(0, 0, 0));
			centerTextView.setTypeface(Typeface.DEFAULT_BOLD);
			centerTextView.setText(item.title);
			centerTextView.setPadding(0, 0, 0, 5);
			// The title is 80 raw pixels wide, not dp, and is centred horizontally in the vertical
			// tile.
			LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(80, LinearLayout.LayoutParams.WRAP_CONTENT);
			centerParams.gravity = Gravity.CENTER_HORIZONTAL;
			itemContainer.addView(centerTextView, centerParams);
			ResourceUtil.init(context);
			itemContainer.setBackgroundResource(ResourceUtil.getDrawableId("exchange_landscape_background_selector"));
			itemContainer.setOnTouchListener(new ItemTouchListener(this, item));
			// Each tile is 120 px wide with 5 px margins on the left and right, so neighbouring
			// tiles sit 10 px apart. Each touch listener carries its own tile's item.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.width = 120;
			params.setMargins(5, 0, 5, 0);
			listContainer.addView(itemContainer, params);
		}

		// Content starts GONE, so only the handle shows until the panel opens.
		this.listContainer.setVisibility(View.GONE);
		
		this.handlerLayout.content = this.listContainer;

		RelativeLayout.LayoutParams handlerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		handlerParams.addRule(alignPos);
		// Top panels add the list first and the button second; bottom panels do the reverse. Later
		// RelativeLayout children draw over earlier ones.
		if (viewPos == 0) {
			this.handlerLayout.addView(this.listContainer, handlerParams);
			this.handlerLayout.addView(button, textParams);
		} else {
			this.handlerLayout.addView(button, textParams);
			this.handlerLayout.addView(this.listContainer, handlerParams);
		}

		this.handlerLayout.initPanel();
		// The wrapper spans the width, wraps its height and is transparent. It is added to the
		// container only after the panel is inside it.
		RelativeLayout wrapper = new RelativeLayout(context);
		wrapper.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		wrapper.setBackgroundColor(Color.alpha(0));
		// The dim layer is black at alpha 200 out of 255. It is hidden at first, sits beneath the
		// panel in the wrapper, and is given to the panel as its overlay.
		if (AppConfig.dimBackground) {
			RelativeLayout targetView = new RelativeLayout(context);
			targetView.setId(100);
			targetView.setVisibility(View.GONE);
			targetView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			targetView.setBackgroundColor(Color.argb(200, 0, 0, 0));
			wrapper.addView(targetView);
			handlerLayout.overlay = targetView;
		}
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		containerParams.addRule(alignPos);
		wrapper.addView(this.handlerLayout, containerParams);
		viewContainer.addView(wrapper);
	}

	@Override
	public final void onPanelShow(ExpandablePanel panel) {
		// buildHandler gives its panel id 0, so that panel gets the elastic interpolator on show
		// and the bounce one on hide.
		if (panel.getId() == 0) {
			panel.setInterpolator(new ElasticInterpolator(EaseType.OUT));
		} else {
			panel.setInterpolator(new BounceInterpolator(EaseType.OUT));
		}

		panel.handle.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPanelHide(ExpandablePanel panel) {
		if (panel.getId() == 0) {
			panel.setInterpolator(new BounceInterpolator(EaseType.OUT));
		} else {
			panel.setInterpolator(new ElasticInterpolator(EaseType.OUT));
		}

		panel.handle.setVisibility(View.VISIBLE);
		panel.finishHide();
		// Reports items 0 through visibleCount - 1. For example, visibleCount 4 with 10 items
		// reports the first four, and visibleCount 0 reports an empty list.
		Thread viewReporter = new ReportTask(0, this.context,
				this.items.subList(0, this.visibleCount), this.type, 2,
				0, this.dataSource.requestCount);
		viewReporter.start();
	}
}
