package com.solsalio.View;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Runnable posted to the panel to move it to its open or closed resting position, either at once
 * or through a TranslateAnimation.
 */
final class PanelSettler implements Runnable {
    
	/**
	 * The panel
	 */
	private ExpandablePanel panel;
	
	/**
	 * Constructor
	 * @param panel The panel
	 */
	PanelSettler(final ExpandablePanel panel) {
		this.panel = panel;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final void run() {
		int from = 0;
		int to = 0;
		int delta = 0;
		int duration = 0;
		
		if (panel.hidden) {
			panel.reset();
		}
		
		panel.content.setVisibility(View.VISIBLE);
		panel.animating = true;
		
		// For a fling, directions 0 and 2 with positive velocity give expanded false (the run
		// opens); any other direction with positive velocity gives expanded true (the run closes).
		if (panel.state == PanelState.FLYING) {

			panel.expanded = ((panel.direction == 0 
					|| panel.direction == 2)
						^ (panel.velocity > 0));			
		}
		// An opening run draws the panel (with its wrapper) above the other views of the container.
		if (!panel.expanded) {
			((View) panel.getParent()).bringToFront();
		}
		
		// animating vertical panel 
		if (panel.orientation == 1) {

			delta = panel.contentHeight;
			
			if (!panel.expanded) {
				from = (panel.direction == 0) ? -delta : delta;
				to = 0;
			} else {
				from = 0;
				to = (panel.direction == 0) ? -delta : delta;
			}			
			
			// While tracking, the start is the current finger offset; if it is closer to from, the
			// panel turns back toward from, otherwise it carries on to to.
			if (panel.state == PanelState.TRACKING) {
				// if less than half way tracked then reverse
				if (Math.abs(panel.trackY - from) < Math.abs(panel.trackY - to)) {
					panel.expanded = !panel.expanded;
				} else {
					from = to;
				}
				
				// duration is only a temporary for the swap here; it is recomputed below.
				duration = (int) panel.trackY;
				to = from;
				from = duration;
			} else if (panel.state == PanelState.FLYING) {
				from = (int) panel.trackY;
			}
			
			if (panel.state == PanelState.FLYING && panel.useVelocity) {
				// Fling time is distance over speed with a 20 ms floor; 300 px at 1500 px/s gives
				// 200 ms.
				duration = Math.max((int) (1000 * Math.abs((float) (to - from) / panel.velocity)), 20);	
			} else {
				duration = panel.duration * Math.abs((to - from)) / panel.contentHeight;
			}
				
		} else {
			
			// animating horizontal panel
			delta = panel.contentWidth;
			
			if (!panel.expanded) {
				from = (panel.direction == 2) ? -delta : delta;
				to = 0;
			} else {
				from = 0;
				to = (panel.direction == 2) ? -delta : delta;				
			}

			if (panel.state == PanelState.TRACKING) {
				// if less than half way tracked then reverse
				if (Math.abs(panel.trackX - from) < Math.abs(panel.trackX - to)) {
					panel.expanded = !panel.expanded;
				} else {
					from = to;
				}
				
				duration = (int) panel.trackX;
				to = from;
				from = duration;
				
			} else if (panel.state == PanelState.FLYING) {
				from = (int) panel.trackX;
			}
			
			if (panel.state == PanelState.FLYING && panel.useVelocity) {
				duration = Math.max((int) (1000 * Math.abs((float) (to - from) / panel.velocity)), 20);	
			} else {
				// Time scales with the share of height travelled; panel.duration 400 over half the
				// height gives 200 ms.
				duration = panel.duration * Math.abs((to - from)) / panel.contentWidth;
			}
		}
		
		// Offsets are cleared because the animation now carries the movement.
		panel.trackX = panel.trackY = 0;
		
		// With zero duration nothing animates; the panel settles at once and hidden is not updated
		// on this path.
		if (duration == 0) {
			panel.state = PanelState.READY;
			if (panel.expanded) {
				panel.content.setVisibility(View.GONE);
			}
			
			panel.onSettled();
		} else {
			if (panel.orientation == 1) {
				panel.animation = new TranslateAnimation(0, 0, from, to);
			} else {
				panel.animation = new TranslateAnimation(from, to, 0, 0);
			}
							
			panel.animation.setDuration(duration);
			// Keeps the end position until onAnimationEnd clears the animation.
			panel.animation.setFillAfter(true);
			panel.animation.setAnimationListener(panel.animationListener);
			
			// Velocity flings run linearly so the pace matches the computed duration.
			if (panel.state == PanelState.FLYING && panel.useVelocity) {
				panel.animation.setInterpolator(new LinearInterpolator());
			} else if (panel.interpolator != null) {
				panel.animation.setInterpolator(panel.interpolator);
			}
			panel.startAnimation(panel.animation);
		}
	}
}
