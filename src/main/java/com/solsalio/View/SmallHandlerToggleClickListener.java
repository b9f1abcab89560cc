/*
 * Toggles the small handler's panel when tapped.
 */
package com.solsalio.View;

import android.view.View;

final class SmallHandlerToggleClickListener implements View.OnClickListener {
    private SmallHandlerView handler;

    SmallHandlerToggleClickListener(SmallHandlerView handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored while the panel's expanded flag is set, and setExpanded acts only when
        // the panel is READY.
        if (!this.handler.panel.expanded) {
            this.handler.panel.setExpanded(!this.handler.panel.isExpanded());
        }
    }
}
