package com.solsalio.View;

import android.view.View;

import com.solsalio.Public.DownloadStarter;
import com.solsalio.ads.ReportTask;

/**
 * Sends a report for the handler's current item again and restarts its download.
 */
final class RetryClickListener implements View.OnClickListener {
    private BigHandler owner;

    RetryClickListener(BigHandler owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        (new ReportTask(this.owner.context, this.owner.currentItem, this.owner.type)).start();
        new DownloadStarter(this.owner.context, this.owner.currentItem, this.owner.type, 0);
    }
}
