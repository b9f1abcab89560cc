/*
 * Wraps the web view's download URL in a new AdItem that carries only the URL and a title.
 */
package com.solsalio.View;

import android.webkit.DownloadListener;

import com.solsalio.Public.DownloadStarter;
import com.solsalio.model.AdItem;

/**
 * A download the landing page starts goes to DownloadStarter, and the page closes.
 */
final class LandingDownloadListener implements DownloadListener {
    private LandingPageDialog dialog;

    LandingDownloadListener(LandingPageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        AdItem item = new AdItem();
        item.clickUrl = url;
        // The title is the text after the last slash: ".../files/app.apk" gives "app.apk", and a
        // URL ending in a slash gives an empty title.
        item.title = url.substring(url.lastIndexOf('/') + 1);
        new DownloadStarter(this.dialog.context, item, 0, 0);
        this.dialog.dismiss();
    }
}
