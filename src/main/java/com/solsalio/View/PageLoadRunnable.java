package com.solsalio.View;

import android.widget.AbsListView;

/**
 * Runs the paging check once without a scroll, so a first page that does not fill the screen is
 * followed by the next one.
 */
final class PageLoadRunnable implements Runnable {
    private FullScreenListDialog dialog;
    private final PagingScrollListener listener;

    PageLoadRunnable(FullScreenListDialog dialog, PagingScrollListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onScrollStateChanged(this.dialog.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
