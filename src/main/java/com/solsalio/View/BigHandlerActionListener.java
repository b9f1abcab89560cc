package com.solsalio.View;

import android.view.View;

import com.solsalio.Public.DownloadStarter;
import com.solsalio.ads.ReportTask;

/**
 * The big handler's action button: reports the download of the handler's current item and
 * starts it.
 */
final class BigHandlerActionListener implements View.OnClickListener {
    private BigHandler owner;

    BigHandlerActionListener(BigHandler owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        (new ReportTask(this.owner.context, this.owner.currentItem, this.owner.type)).start();
        new DownloadStarter(this.owner.context, this.owner.currentItem, this.owner.type, 0);
    }
}
