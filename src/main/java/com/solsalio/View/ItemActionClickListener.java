/*
 * Per-row listener for the direct action controls; it works like ItemRowClickListener but with
 * direct set.
 */
package com.solsalio.View;

import android.view.View;

import com.solsalio.model.AdItem;

/**
 * The row's download icon and action button: open, browse or download the ad at once.
 */
final class ItemActionClickListener implements View.OnClickListener {
    private ExchangeListAdapter adapter;
    private final AdItem item;
    private final int position;

    ItemActionClickListener(ExchangeListAdapter adapter, AdItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // With direct true, the fallback case shows the download confirmation dialog instead of
        // the app info dialog.
        ItemRowClickListener.openAd(this.adapter.context, this.item, this.adapter.displayMode, 2, this.position, true);
        // openAd has marked the item clicked, so the list is redrawn to show that.
        this.adapter.notifyDataSetChanged();
        if (this.adapter.adClickTracker != null) {
            this.adapter.adClickTracker.onPromoterSelected(this.item);
        }
    }
}
