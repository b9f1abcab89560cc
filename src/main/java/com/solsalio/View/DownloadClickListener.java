/*
 * Click handler for one ad in an AdPopup: it starts a ReportTask for the item with the popup's
 * context and type, then creates a DownloadStarter for the same item.
 */
package com.solsalio.View;

import android.view.View;

import com.solsalio.Public.DownloadStarter;
import com.solsalio.ads.ReportTask;
import com.solsalio.model.AdItem;

final class DownloadClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is built; the popup supplies only its context and type at click
     * time.
     */
    private final AdItem download;
    private AdPopup owner;

    DownloadClickListener(AdPopup owner, AdItem download) {
        this.owner = owner;
        this.download = download;
    }

    @Override
    public final void onClick(View view) {
        (new ReportTask(this.owner.context, this.download, this.owner.type)).start();
        new DownloadStarter(this.owner.context, this.download, this.owner.type, 0);
    }
}
