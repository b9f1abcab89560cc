/*
 * Turns touch gestures into motion of an ExpandablePanel. onDown claims the gesture only when the
 * panel is READY, onScroll adds up the drag into limited track offsets, and a fling or tap posts
 * the panel's animation runnable. The panel state goes from READY to ABOUT_TO_ANIMATE on down,
 * then to TRACKING on scroll or FLYING on fling. scrollX and scrollY restart at zero on every
 * down.
 */
package com.solsalio.View;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureHandler implements GestureDetector.OnGestureListener
{
	float	scrollX;
	float	scrollY;
	private ExpandablePanel panel;

	GestureHandler(ExpandablePanel panel)
	{
		this.panel = panel;
	}

	public final boolean onDown(MotionEvent event)
	{
		boolean handled = false;
		this.scrollX = 0.0F;
		this.scrollY = 0.0F;
		if(this.panel.state == PanelState.READY) {
			this.panel.state = PanelState.ABOUT_TO_ANIMATE;
			// expanded records whether the content was visible at touch time; hidden content is
			// made visible so it can be drawn while it is dragged open.
			this.panel.expanded = this.panel.content.getVisibility() == View.VISIBLE;
			if(!this.panel.expanded) {
				this.panel.content.setVisibility(View.VISIBLE);
			}

			handled = true;
		}

		return handled;
	}

	public final boolean onFling(MotionEvent down, MotionEvent event, float velocityX, float velocityY)
	{
		this.panel.state = PanelState.FLYING;
		ExpandablePanel target = this.panel;
		float velocity;
		// Orientation 1 takes the vertical velocity, and any other orientation takes the
		// horizontal one.
		if(this.panel.orientation == 1) {
			velocity = velocityY;
		} else {
			velocity = velocityX;
		}

		target.velocity = velocity;
		this.panel.post(this.panel.animationRunnable);
		return true;
	}

	public final void onLongPress(MotionEvent event)
	{

	}

	public final boolean onScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY)
	{
		float horizontal = 0.0F;
		this.panel.state = PanelState.TRACKING;
		float vertical;
		if(this.panel.orientation == 1) {
			// distanceY is the movement since the last event, so it is negated and added up.
			this.scrollY += -distanceY;
			// Direction 0 limits the offset to the range from -contentHeight to 0, and other
			// directions limit it to 0 through contentHeight.
			if(this.panel.direction == 0) {
				vertical = ExpandablePanel.clamp(this.scrollY, -this.panel.contentHeight, 0);
			} else {
				vertical = ExpandablePanel.clamp(this.scrollY, 0, this.panel.contentHeight);
			}
		} else {
			this.scrollX += -distanceX;
			// Direction 2 limits the horizontal offset to the range from -contentWidth to 0, and
			// other directions limit it to 0 through contentWidth; the vertical offset stays 0.
			if(this.panel.direction == 2) {
				horizontal = ExpandablePanel.clamp(this.scrollX, -this.panel.contentWidth, 0);
				vertical = 0.0F;
			} else {
				horizontal = ExpandablePanel.clamp(this.scrollX, 0, this.panel.contentWidth);
				vertical = 0.0F;
			}
		}

		// The panel is invalidated only when an offset actually changed, which avoids redraws for
		// scrolls that stay at a limit.
		if(horizontal != this.panel.trackX || vertical != this.panel.trackY) {
			this.panel.trackX = horizontal;
			this.panel.trackY = vertical;
			this.panel.invalidate();
		}

		return true;
	}

	public final void onShowPress(MotionEvent event)
	{

	}

	public final boolean onSingleTapUp(MotionEvent event)
	{
		// A tap posts the animation runnable without setting the state or velocity here.
		this.panel.post(this.panel.animationRunnable);
		return true;
	}
}
