package com.solsalio.View;

import android.view.MotionEvent;
import android.view.View;

import com.solsalio.Public.Log2;

final class PanelTouchListener implements View.OnTouchListener {
    
    /**
	 * The amount to offset the X location of the motion events
	 */
	private int offsetX;
	
	/**
	 * The amount to offset the Y location of the motion events
	 */
	private int offsetY;
	
	/**
	 * Whether the user has initiated tracking by touch 
	 */
	private boolean tracking;

	/**
	 * The panel
	 */
	private ExpandablePanel panel;

	
	/**
	 * Constructor
	 * @param itemPanel The panel
	 */
	PanelTouchListener(final ExpandablePanel itemPanel) {
		panel = itemPanel;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final boolean onTouch(final View view, final MotionEvent event) {

		Log2.debug("Panel2", "state: " + panel.state + " x: " + event.getX() + " y: " + event.getY());
		
		int action = event.getAction();
			
		// On down only a unit offset is recorded, signed by direction and set only when the panel
		// is not hidden; it is scaled on the next event, after reset.
		if (action == MotionEvent.ACTION_DOWN) {
			offsetX = offsetY = 0;
			
			if (!panel.hidden) {
				if (panel.orientation == 1) {
					offsetY = (panel.direction != 0) ? 1 : -1;
				} else {
					offsetX = (panel.direction != 2) ? 1 : -1;		
				}
			}
			 
			
			tracking = true;
		} else {
			if (tracking) {
				// On the first event after down the offset is scaled to panel size and handed to
				// the gesture handler, then negated so later events are shifted back by it.
				panel.reset();
				
				offsetX = offsetX * panel.contentWidth;
				offsetY = offsetY * panel.contentHeight;
				
				panel.gestureHandler.scrollX = offsetX;
				panel.gestureHandler.scrollY = offsetY;
				tracking = false;

				offsetX = -offsetX;
				offsetY = -offsetY;
			}
			
			// ACTION_DOWN itself is never shifted.
			event.offsetLocation(offsetX, offsetY);
		}
		
		//handle the motion event
	    boolean result = panel.gestureDetector.onTouchEvent(event);

	    //if the gesture detector returns false and the up event is arrived
	    //we check if the scroller scrolled a panel an needs to change its state
	    if (!result && action == MotionEvent.ACTION_UP) {
			//check for necessary state changes
			panel.post(panel.animationRunnable);
		}
		
		// Returns false so the view's own touch handling still runs.
		return false;
	}
}
