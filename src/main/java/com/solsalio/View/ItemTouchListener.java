package com.solsalio.View;

import android.view.MotionEvent;
import android.view.View;

import com.solsalio.model.AdItem;

/**
 * Touch on a scroll-list cell: the touch is taken on down, and the ad is acted on when it lifts.
 */
final class ItemTouchListener implements View.OnTouchListener {
    private ScrollListHandler handler;
    private final AdItem item;

    ItemTouchListener(ScrollListHandler handler, AdItem item) {
        this.handler = handler;
        this.item = item;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ItemRowClickListener.openAd(this.handler.context, this.item, this.handler.type, 2,
                    this.handler.items.indexOf(this.item), false);
        }
        return true;
    }
}
