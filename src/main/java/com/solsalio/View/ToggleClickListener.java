/*
 * Toggles a collapsed handler layout when tapped. A tap has no effect when the layout's expanded
 * field is true; otherwise the layout's expanded state is flipped through setExpanded.
 */
package com.solsalio.View;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    private BigHandler handler;

    ToggleClickListener(BigHandler holder) {
        this.handler = holder;
    }

    @Override
    public final void onClick(View paramView) {
        if (!this.handler.handlerLayout.expanded) {
            this.handler.handlerLayout.setExpanded(!this.handler.handlerLayout.isExpanded());
        }
    }
}
