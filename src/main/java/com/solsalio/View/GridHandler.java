/*
 * Builds a collapsible panel whose content is a grid of ads behind a button handle, pinned to the
 * top or bottom of a host ViewGroup. The constructor picks the position from the type and hands a
 * GridAdCallback holding this handler to AdManager.load. buildHandler assembles the
 * ExpandablePanel, fills the grid through a GridAdapter bound to this handler, and attaches
 * everything through a transparent wrapper. As the panel's listener it swaps interpolators on show
 * and hide, and after each hide it reports the first page of items.
 */
package com.solsalio.View;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.solsalio.Public.AppConfig;
import com.solsalio.Public.DensityUtil;
import com.solsalio.Public.ResourceUtil;
import com.solsalio.View.res.DrawableIds;
import com.solsalio.View.res.ViewIds;
import com.solsalio.ads.AdManager;
import com.solsalio.ads.ReportTask;
import com.solsalio.animation.BounceInterpolator;
import com.solsalio.animation.EaseType;
import com.solsalio.animation.ElasticInterpolator;

import java.util.List;

public final class GridHandler implements PanelListener {
	private View handlerButton;
	private View listContainer;
	public ViewGroup container;
	private Context context;
	public ExpandablePanel handlerLayout;
	public int initialState;
	/**
	 * get layout resource value for grid block
	 */
	public int gridLayoutId;
	AdManager dataSource;
	/**
	 * How many leading items each hide reports. The constructor sets it to 7.
	 */
	public int pageSize;
	List items;
	public int position;
	private GridView gridView;
	public int type;
	/**
	 * viewPos 0 pins the panel to the top and any other value pins it to the bottom. The same
	 * value picks the handle drawable and the order of the children. The layout named by layoutId
	 * must contain a GridView under the list id.
	 */
	protected final void buildHandler(final ViewGroup viewContainer, final int layoutId, int viewPos) {
		int alignPos;
		if(viewPos == 0){
			alignPos = RelativeLayout.ALIGN_PARENT_TOP;
		}else{
			alignPos = RelativeLayout.ALIGN_PARENT_BOTTOM;
		}
		
		// The panel's id is set to 0 here, and that id is what onPanelShow and onPanelHide test.
		this.handlerLayout = new ExpandablePanel(this.context, viewPos, false);
		this.handlerLayout.setId(0);
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		panelParams.addRule(alignPos);
		this.handlerLayout.setPanelListener(this);
		this.handlerLayout.setInterpolator(new ElasticInterpolator(EaseType.OUT));
		Button button = new Button(this.context);
		Resources resources = this.context.getResources();
		Drawable drawable;
		if (viewPos == 0) {
			drawable = resources.getDrawable(DrawableIds.getTopHandlerId(this.context));
		} else {
			drawable = resources.getDrawable(DrawableIds.getBottomHandlerId(this.context));
		}

		button.setBackgroundDrawable(drawable);
		// The handle always spans the parent's width. Its height wraps its content when
		// wrapHandlerHeight is on, and is otherwise AppConfig.handlerHeight in dp.
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				AppConfig.wrapHandlerHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : DensityUtil.dipToPx(AppConfig.handlerHeight, this.context));
		this.handlerLayout.handle = button;
		this.handlerButton = button;
		this.listContainer = View.inflate(this.context, layoutId, null);
		this.gridView = (GridView)this.listContainer.findViewById(ViewIds.getListId(this.context));
		GridView grid = this.gridView;
		GridAdapter gridviewadapter = new GridAdapter(this, this.context);
		grid.setAdapter(gridviewadapter);
		// Content starts GONE, so only the handle shows until the panel opens.
		this.listContainer.setVisibility(View.GONE);
		this.handlerLayout.content = this.listContainer;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(alignPos);
		// Top panels add the grid first and the button second; bottom panels do the reverse. Later
		// RelativeLayout children draw over earlier ones.
		if (viewPos == 0) {
			this.handlerLayout.addView(this.listContainer, layoutParams);
			this.handlerLayout.addView(button, buttonParams);
		} else {
			this.handlerLayout.addView(button, buttonParams);
			this.handlerLayout.addView(this.listContainer, layoutParams);
		}

		this.handlerLayout.initPanel();
		// The wrapper fills the container and is transparent, since Color.alpha(0) is 0. It is
		// attached to the container before the overlay and the panel are added to it.
		RelativeLayout wrapper = new RelativeLayout(context);
		wrapper.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		wrapper.setBackgroundColor(Color.alpha(0));
		viewContainer.addView(wrapper);
		
		// The dim layer is black at alpha 200 out of 255. It is hidden at first, sits beneath the
		// panel in the wrapper, and is given to the panel as its overlay.
		if (AppConfig.dimBackground) {
			RelativeLayout overlay = new RelativeLayout(context);
			overlay.setId(100);
			overlay.setVisibility(View.GONE);
			overlay.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			overlay.setBackgroundColor(Color.argb(200, 0, 0, 0));
			wrapper.addView(overlay);
			this.handlerLayout.overlay = overlay;
		}
		
		wrapper.addView(this.handlerLayout, panelParams);
	}

	@Override
	public final void onPanelShow(ExpandablePanel panel) {
		// buildHandler gives its panel id 0, so that panel gets the elastic interpolator on show
		// and the bounce one on hide. Any other id reverses the pair.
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
		// Reports the first pageSize items (7 by default), or all of them when fewer arrived.
		Thread reporterTask = new ReportTask(0, this.context,
				this.items.subList(0, Math.min(this.pageSize, this.items.size())), this.type, 2,
				0, this.dataSource.requestCount);
		reporterTask.start();
	}

	/**
	 * Type 42 gives position 0 (top), and every other type gives position 1 (bottom). The grid
	 * layout id is resolved into gridLayoutId before loading starts, so it is already set by the
	 * time the callback runs.
	 */
	public GridHandler(Context context, ViewGroup container, int type, AdManager adSource) {
		super();
		this.pageSize = 7;
		this.context = context;
		this.container = container;
		this.type = type;
		this.dataSource = adSource;
		ResourceUtil.init(this.context);
		this.gridLayoutId = ResourceUtil.getLayoutId("exchange_small_handler_grid");
		switch (this.type) {
			case 42:
				this.position = 0;
				break;
			default:
				this.position = 1;
		}

		GridAdCallback adCallback = new GridAdCallback(this);
		this.dataSource.load(this.context, adCallback);
	}
}
