package com.solsalio.View;

import android.view.View;

final class FilterToggleClickListener implements View.OnClickListener {
    private SmallHandlerView handler;

    FilterToggleClickListener(SmallHandlerView _handler) {
        this.handler = _handler;
    }

    @Override
    public final void onClick(View paramView) {
        if (!this.handler.panel.expanded) {
            this.handler.panel.setExpanded(!this.handler.panel.isExpanded());
        }
    }
}
