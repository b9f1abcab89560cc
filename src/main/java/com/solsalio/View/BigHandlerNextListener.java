package com.solsalio.View;

import android.view.View;

/**
 * Shows the handler's next ad at once, as the rotation timer does.
 */
final class BigHandlerNextListener implements View.OnClickListener {
    private BigHandler handler;

    BigHandlerNextListener(BigHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        this.handler.currentItem = this.handler.adIterator.nextPromoter();
        this.handler.bindItem(this.handler.currentItem, this.handler.handlerLayout);
    }
}
