/*
 * Builds a small slide-out ad panel inside a container: an ExpandablePanel holding a handle button
 * and a list of ads, anchored to the top or bottom of its parent. The constructor picks the page
 * size by orientation and the list layout by listType, then starts loading through the AdManager
 * with a SmallHandlerLoadCallback. buildPanel assembles the views and needs items to be set first.
 * As a PanelListener, the class swaps the panel's interpolator on show and hide, and on hide it
 * reports the first pageSize items.
 */
package com.solsalio.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solsalio.Public.AppConfig;
import com.solsalio.Public.DensityUtil;
import com.solsalio.Public.ResourceUtil;
import com.solsalio.View.res.DrawableIds;
import com.solsalio.View.res.LayoutIds;
import com.solsalio.View.res.ViewIds;
import com.solsalio.ads.AdManager;
import com.solsalio.ads.Marker;
import com.solsalio.ads.ReportTask;
import com.solsalio.animation.BounceInterpolator;
import com.solsalio.animation.EaseType;
import com.solsalio.animation.ElasticInterpolator;

import java.util.List;

public final class SmallHandlerView implements PanelListener
{
	Context		  context;
	private int	  listType;
	public int	  pageSize;
	public  ViewGroup container;
	private View  listRoot;
	private Drawable background;
	public ExpandablePanel panel;
	private View buttonView;
	private  Animation.AnimationListener animationListener;
	private ListView listView;
	private int	     selectedIndex			= -1;
	private Marker downloadTask = null;
	List		   items;
	private Button	button;
	/**
	 * Set to 1 for list type 4 and 0 for type 5; applyBackground uses it to choose the bottom or
	 * top handle drawables.
	 */
	public int		isBottom;
	AdManager loader;
	/**
	 * Like isBottom, this stays 0 when listType is neither 4 nor 5.
	 */
	public int listLayout;

	public SmallHandlerView(Context context, ViewGroup container, int listType, AdManager manager)
	{
		this.context = context;
		this.container = container;
		this.listType = listType;
		// The page size is fixed at construction from the orientation; later it sizes the list
		// height and the report sent on hide.
		if (DensityUtil.isPortrait(context))
		{
			pageSize = AppConfig.portraitPageSize;
		} else
		{
			pageSize = AppConfig.landscapePageSize;
		}

		loader = manager;
		switch (listType)
		{
			case 4:
				isBottom = 1;
				ResourceUtil.init(context);
				listLayout = ResourceUtil.getLayoutId("exchange_small_handler_bottom_list");
				break;
			case 5:
				isBottom = 0;
				ResourceUtil.init(context);
				listLayout = ResourceUtil.getLayoutId("exchange_small_handler_top_list");
				break;
		}
		// Loading starts last, after the page size, loader and list layout are set; items and the
		// panel are not created here.
		manager.load(context, new SmallHandlerLoadCallback(this));
	}

	/**
	 * Must run after button and panel exist. When fromDrawable is false, a custom background is
	 * used for the button and both panel states. When it is true, the drawable goes only on the
	 * button, and the expanded and collapsed drawables are loaded from the bottom or top handle
	 * resources according to isBottom.
	 */
	private void applyBackground(Drawable background, boolean fromDrawable) {
		this.button.setBackgroundDrawable(background);
		if (!fromDrawable) {
			this.panel.expandedDrawable = background;
			this.panel.collapsedDrawable = background;
		} else if(isBottom == 1){
			this.panel.expandedDrawable = context.getResources().getDrawable(DrawableIds.bottomHandleExpanded(context));
			this.panel.collapsedDrawable = context.getResources().getDrawable(DrawableIds.bottomHandleCollapsed(context));
		} else {
			this.panel.expandedDrawable = context.getResources().getDrawable(DrawableIds.topHandleExpanded(context));
			this.panel.collapsedDrawable = context.getResources().getDrawable(DrawableIds.topHandleCollapsed(context));
		}
	}

	/**
	 * Side 0 anchors to the parent top (ALIGN_PARENT_TOP); any other side anchors to the bottom
	 * (ALIGN_PARENT_BOTTOM). items must be non-null here because ListController
	 * copies it.
	 */
	protected final void buildPanel(ViewGroup group, int layout, int side) {
		int rule = RelativeLayout.ALIGN_PARENT_BOTTOM;
		if(side == 0) {
			rule = RelativeLayout.ALIGN_PARENT_TOP;
		}

		this.panel = new ExpandablePanel(context, side, false);
		if(this.animationListener != null) {
			this.panel.listeners.add(this.animationListener);
		}

		// onPanelShow and onPanelHide choose their interpolator by comparing getId() with 0, so
		// this id selects their elastic-or-bounce branch.
		this.panel.setId(0);
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		panelParams.addRule(rule);
		this.panel.setPanelListener(this);
		// The starting easing is elastic; onPanelShow and onPanelHide replace it on every show and
		// hide.
		this.panel.setInterpolator(new ElasticInterpolator(EaseType.OUT));
		this.button = new Button(this.context);
		if(this.background != null) {
			this.applyBackground(this.background, false);
		} else {
			this.applyBackground(this.context.getResources().getDrawable(side == 0?DrawableIds.topHandleCollapsed(this.context):DrawableIds.bottomHandleCollapsed(this.context)), true);
		}

		RelativeLayout.LayoutParams buttonParams;
		// The handle height is always AppConfig.handlerHeight in dp, converted to pixels;
		// fullWidthHandler changes only the width.
		if(!AppConfig.fullWidthHandler) {
			buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(AppConfig.handlerHeight, this.context));
		} else {
			buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(AppConfig.handlerHeight, this.context));
		}

		this.panel.handle = this.button;
		this.buttonView = this.button;
		this.listRoot = View.inflate(this.context, layout, (ViewGroup)null);
		this.listView = (ListView)this.listRoot.findViewById(ViewIds.getListId(this.context));
		// The ListController itself is not kept; the ListView keeps the adapter it installs.
		new ListController(this.listView, this.context, LayoutIds.getNormalBannerId(this.context), false, this.items, this.listType);
		// The list starts GONE, and GestureHandler.onDown makes it visible when a drag begins on a
		// collapsed panel.
		this.listRoot.setVisibility(View.GONE);
		this.panel.content = this.listRoot;
		// The list height is pageSize * 57 + 50 dp. Example: a pageSize of 5 gives 335 dp before
		// conversion to pixels.
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(this.pageSize * 57 + 50, this.context));
		listParams.addRule(rule);
		// For the top side (0) the list is added before the button; for any other side the button
		// goes first.
		if(side == 0) {
			this.panel.addView(this.listRoot, listParams);
			this.panel.addView(this.button, buttonParams);
		} else {
			this.panel.addView(this.button, buttonParams);
			this.panel.addView(this.listRoot, listParams);
		}

		// initPanel runs only after both the handle and the content have been added.
		this.panel.initPanel();
		RelativeLayout root = new RelativeLayout(this.context);
		root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Color.alpha(0) is 0, so the root background is the fully transparent color 0.
		root.setBackgroundColor(Color.alpha(0));
		RelativeLayout dimLayer;
		if(AppConfig.dimBackground) {
			dimLayer = new RelativeLayout(this.context);
			dimLayer.setId(100);
			dimLayer.setVisibility(View.GONE);
			dimLayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// The dim layer is black with alpha 200 out of 255; it starts GONE and is handed to
			// the panel as its overlay.
			dimLayer.setBackgroundColor(Color.argb(200, 0, 0, 0));
			root.addView(dimLayer);
			this.panel.overlay = dimLayer;
		}

		root.addView(this.panel, panelParams);
		group.addView(root);
		// The inflated list layout must contain both buttons: close goes to a PanelClickListener
		// on the panel, and more goes to SmallHandlerMoreClickListener.
		Button closeButton = (Button)this.listRoot.findViewById(ViewIds.getCloseButtonId(this.context));
		Button moreButton = (Button)listRoot.findViewById(ViewIds.moreButton(this.context));
		closeButton.setOnClickListener(new PanelClickListener(this.panel));
		moreButton.setOnClickListener(new SmallHandlerMoreClickListener(this));
	}

	@Override
	public final void onPanelShow(ExpandablePanel target)
	{
		// On show, panel id 0 gets elastic easing and any other id gets bounce; onPanelHide makes
		// the opposite choice.
		if(target.getId() == 0) {
			target.setInterpolator(new ElasticInterpolator(EaseType.OUT));
		} else {
			target.setInterpolator(new BounceInterpolator(EaseType.OUT));
		}

		target.handle.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPanelHide(ExpandablePanel target)
    {
        if(target.getId() == 0) {
            target.setInterpolator(new BounceInterpolator(EaseType.OUT));
        } else {
            target.setInterpolator(new ElasticInterpolator(EaseType.OUT));
        }

        target.handle.setVisibility(View.VISIBLE);
        // finishHide runs before the report, which sends the first pageSize items with the
        // AdManager's requestCount; items must hold at least pageSize entries, or subList throws
        // IndexOutOfBoundsException.
        target.finishHide();
        (new ReportTask(0, this.context, this.items.subList(0, this.pageSize), this.listType, 2, 0, this.loader.requestCount)).start();
    }
}
