/*
 * Starts an expand or collapse of an expandable panel.
 */
package com.solsalio.View;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
    private ExpandablePanel panel;

    ExpandClickListener(ExpandablePanel paramExpandablePanel) {
        this.panel = paramExpandablePanel;
    }

    @Override
    public final void onClick(View paramView) {
        // The panel's current visibility decides the direction. Hidden content is made visible
        // before the animation runnable is posted, so the runnable measures and animates visible
        // content.
        this.panel.state = PanelState.ABOUT_TO_ANIMATE;
        this.panel.expanded = (View.VISIBLE == this.panel.content.getVisibility());
        if (!this.panel.expanded) {
            // Hidden content is made visible before the animation runnable runs.
            this.panel.content.setVisibility(View.VISIBLE);
        }
        // Posting defers the animation to the panel's message queue instead of running it inside
        // the click.
        this.panel.post(this.panel.animationRunnable);
    }
}
