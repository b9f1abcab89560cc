package com.solsalio.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Panel pinned to the top (direction 0) or bottom (direction 1) edge: a handle that stays on screen
 * and a content view that slides out from under it. A drag, a fling or a tap on the handle opens
 * and closes it; the movement is drawn through trackX/trackY while tracking and through a
 * TranslateAnimation (PanelSettler) afterwards.
 */
public final class ExpandablePanel extends RelativeLayout {
	View handle;
	View content;
	/** Dim layer behind the panel, shown while it is open; a tap on it closes the panel. */
	View overlay;
	Drawable expandedDrawable;
	Drawable collapsedDrawable;
	PanelState state = PanelState.READY;
	/** Whether the content was open when the current gesture or click began, so the run closes it. */
	boolean expanded;
	/** Set when an opening run has ended. */
	boolean hidden;
	boolean animating;
	boolean useVelocity;
	float velocity;
	float trackX;
	float trackY;
	/** 1: the panel moves vertically. */
	int orientation = 1;
	int direction;
	int contentWidth;
	int contentHeight;
	int duration = 400;
	Interpolator interpolator;
	TranslateAnimation animation;
	PanelAnimationListener animationListener;
	PanelSettler animationRunnable;
	GestureDetector gestureDetector;
	GestureHandler gestureHandler;
	ArrayList listeners = new ArrayList();
	private PanelListener panelListener;
	private View.OnClickListener closeListener;

	public ExpandablePanel(Context context, int position, int type) {
		this(context, position, false);
	}

	public ExpandablePanel(Context context, int position, boolean useVelocity) {
		super(context);
		this.direction = position;
		this.useVelocity = useVelocity;
		this.gestureHandler = new GestureHandler(this);
		this.gestureDetector = new GestureDetector(context, this.gestureHandler);
		this.animationListener = new PanelAnimationListener(this);
		this.animationRunnable = new PanelSettler(this);
		this.closeListener = new PanelClickListener(this);
	}

	public final void setPanelListener(PanelListener listener) {
		this.panelListener = listener;
	}

	public final void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	/**
	 * Called once handle and content are added: a top panel puts the handle below the content, a
	 * bottom panel puts the content below the handle, and the handle takes the touches.
	 */
	public final void initPanel() {
		if (handle.getId() == View.NO_ID) {
			handle.setId(1);
		}
		if (content.getId() == View.NO_ID) {
			content.setId(2);
		}
		RelativeLayout.LayoutParams handleParams = (RelativeLayout.LayoutParams) handle.getLayoutParams();
		RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
		if (direction == 0) {
			contentParams.addRule(ALIGN_PARENT_TOP);
			handleParams.addRule(BELOW, content.getId());
		} else {
			contentParams.addRule(ALIGN_PARENT_BOTTOM, 0);
			contentParams.addRule(BELOW, handle.getId());
		}
		handle.setClickable(true);
		handle.setOnTouchListener(new PanelTouchListener(this));
		reset();
	}

	public final boolean isExpanded() {
		return content.getVisibility() == View.VISIBLE;
	}

	/** Opens or closes the panel as a tap on the handle would. */
	public final void setExpanded(boolean open) {
		if (open != isExpanded() && state == PanelState.READY) {
			new ExpandClickListener(this).onClick(handle);
		}
	}

	/** Reads the content size the panel moves by. */
	final void reset() {
		if (content.getHeight() > 0) {
			contentWidth = content.getWidth();
			contentHeight = content.getHeight();
			return;
		}
		ViewGroup.LayoutParams params = content.getLayoutParams();
		int width = getWidth();
		content.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
				params != null && params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		contentWidth = content.getMeasuredWidth();
		contentHeight = content.getMeasuredHeight();
	}

	/** Called when a run has come to rest: handle, overlay and listener follow the content. */
	final void onSettled() {
		animating = false;
		boolean open = isExpanded();
		Drawable background = open ? expandedDrawable : collapsedDrawable;
		if (background != null) {
			handle.setBackgroundDrawable(background);
		}
		if (overlay != null) {
			overlay.setVisibility(open ? View.VISIBLE : View.GONE);
			overlay.setOnClickListener(closeListener);
		}
		if (panelListener != null) {
			if (open) {
				panelListener.onPanelShow(this);
			} else {
				panelListener.onPanelHide(this);
			}
		}
	}

	/** Leaves the panel closed: content and overlay hidden. */
	public final void finishHide() {
		content.setVisibility(View.GONE);
		if (overlay != null) {
			overlay.setVisibility(View.GONE);
		}
	}

	static float clamp(float value, float min, float max) {
		return value < min ? min : (value > max ? max : value);
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (state == PanelState.READY) {
			reset();
		}
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		// Content just made visible for opening is drawn closed until the animation starts.
		if (state == PanelState.ABOUT_TO_ANIMATE && !expanded) {
			canvas.translate(0, direction == 0 ? -contentHeight : contentHeight);
		} else if (state == PanelState.TRACKING || state == PanelState.FLYING) {
			canvas.translate(trackX, trackY);
		}
		super.dispatchDraw(canvas);
	}
}
