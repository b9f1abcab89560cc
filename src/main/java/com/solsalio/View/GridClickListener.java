/*
 * Each grid cell gets its own listener, which holds the adapter and that cell's index.
 */
package com.solsalio.View;

import android.view.View;

import com.solsalio.model.AdItem;

/**
 * Tap on a grid cell: acts on the cell's ad.
 */
final class GridClickListener implements View.OnClickListener {
    private GridAdapter adapter;
    private final int position;

    GridClickListener(GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The item is looked up at click time, so it is whatever the adapter's list holds at that
        // index then.
        AdItem item = (AdItem) this.adapter.items.get(this.position);
        ItemRowClickListener.openAd(this.adapter.context, item, this.adapter.owner.type, 2, this.position, false);
    }
}
