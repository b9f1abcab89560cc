/*
 * Handles the result of a page load: the loading overlay is always hidden, and on success only
 * items the dialog does not already have are appended before the list is rebuilt.
 */
package com.solsalio.View;

import java.util.List;

import com.solsalio.ads.AdCallback;

final class PageLoadCallback implements AdCallback {
    private FullScreenListDialog host;
    private final LoadingOverlay overlay;

    PageLoadCallback(FullScreenListDialog host, LoadingOverlay overlay) {
        this.host = host;
        this.overlay = overlay;
    }

    @Override
    public final void onAdsLoaded(int resultCode, List resultList) {
        if (this.overlay != null) {
            // The overlay is hidden before the result is checked, so it also disappears when the
            // load fails.
            this.overlay.hide();
        }
        // A result code of 0 means failure, and the list is left unchanged.
        if (resultCode != 0) {
            List delta = FullScreenListDialog.filterNewItems(this.host, resultList);
            this.host.items.addAll(delta);
            FullScreenListDialog.setupList(this.host);
        }
    }
}
