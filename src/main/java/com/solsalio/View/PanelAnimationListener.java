/*
 * Relays an ExpandablePanel's animation callbacks and keeps its state in step. Start marks it
 * ANIMATING. End marks it READY, clears the animation, sets visibility and the hidden flag, then
 * calls onSettled. Each event then goes to every listener in panel.listeners, if set.
 */
package com.solsalio.View;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

final class PanelAnimationListener implements Animation.AnimationListener {
    /**
	 * The panel
	 */
	private ExpandablePanel panel;
	
	/**
	 * Constructor
	 * @param expandablePanel The panel
	 */
	PanelAnimationListener(final ExpandablePanel expandablePanel) {
		panel = expandablePanel;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onAnimationEnd(final Animation animation) {
		panel.state = PanelState.READY;
		
		// Drops the finished animation, including any transform kept by fill-after, before the
		// content's visibility is changed.
		panel.clearAnimation();		

		// A closing run (expanded) hides the content and marks the panel not hidden; an opening run marks it
		// hidden.
		if (panel.expanded) {
			panel.content.setVisibility(View.GONE);
			panel.hidden = false;
		} else {
			panel.hidden = true;			
		}
		
		panel.onSettled();
		
		if (panel.listeners != null) {
			// The panel's own state is set before forwarding, so extra listeners already see
			// READY; the cast assumes listeners is an ArrayList of AnimationListener.
			for (Animation.AnimationListener l : (ArrayList<Animation.AnimationListener>) panel.listeners) {
				l.onAnimationEnd(animation);				
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onAnimationRepeat(final Animation animation) {
		if (panel.listeners != null) {
			for (Animation.AnimationListener l : (ArrayList<Animation.AnimationListener>) panel.listeners) {
				l.onAnimationRepeat(animation);				
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onAnimationStart(final Animation animation) {
		panel.state = PanelState.ANIMATING;
		if (panel.listeners != null) {
			for (Animation.AnimationListener l : (ArrayList<Animation.AnimationListener>) panel.listeners) {
				l.onAnimationStart(animation);				
			}
		}
	}
}
