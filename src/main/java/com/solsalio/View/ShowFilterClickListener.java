package com.solsalio.View;

import android.view.View;

final class ShowFilterClickListener implements View.OnClickListener {
    private SmallHandlerView handler;

    ShowFilterClickListener(SmallHandlerView _handler) {
        this.handler = _handler;
    }

    @Override
    public final void onClick(View paramView) {
        new FullScreenListDialog(this.handler.context, this.handler.loader).show();
    }
}
