/*
 * Binds a ListView to an ExchangeListAdapter over a private copy of the given items. Callers can
 * then append more items through addItems and set a PromoterCallback on the adapter through
 * setCallback, both of which act on the adapter built in the constructor.
 */
package com.solsalio.View;

import android.content.Context;
import android.widget.ListView;

import com.solsalio.ads.PromoterCallback;
import com.solsalio.model.AdItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListController {
    private List items;
    private int listType;
    private ExchangeListAdapter adapter;

    public ListController(ListView sourceList, Context context, int lineLayout, boolean showHeader, List itemsSource, int listType) {
        this.listType = listType;
        this.items = new ArrayList();
        // The items are copied into a new list, so later changes to itemsSource do not reach the
        // adapter; itemsSource must be non-null.
        this.items.addAll(itemsSource);
        this.adapter = new ExchangeListAdapter(context, this.items, lineLayout, showHeader, this.listType);
        sourceList.setAdapter(this.adapter);
        sourceList.setItemsCanFocus(true);
    }

    public final void setCallback(PromoterCallback callback) {
        this.adapter.adClickTracker = callback;
    }

    public final void addItems(List additional) {
        Iterator iterator = additional.iterator();

        while (iterator.hasNext()) {
            AdItem item = (AdItem) iterator.next();
            // Items with displayType 1 are skipped, and notifyDataSetChanged runs once per added
            // item rather than once per batch.
            if (item.displayType != 1) {
                this.items.add(item);
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
