/*
 * Handles a tap on an app-info dialog's action control. The click is reported as event code 3 with
 * the dialog's context, mode and resolved page level, plus this item's position and action type. A
 * download is then started with the separate download type, and the dialog is cancelled last.
 */
package com.solsalio.View;

import android.view.View;

import com.solsalio.ads.ReportTask;
import com.solsalio.model.AdItem;
import com.solsalio.Public.DownloadStarter;

/**
 * The dialog is read when the tap happens, not when the listener is built, so its mode and page
 * level reflect its state at that moment.
 */
final class AdActionClickListener implements View.OnClickListener {
    private AppInfoDialog dialog;
    private final AdItem adItem;
    private final int position;
    private final int actionType;
    private final int downloadType;

    AdActionClickListener(AppInfoDialog dialog, AdItem adItem, int position, int actionType, int downloadType) {
        this.dialog = dialog;
        this.adItem = adItem;
        this.position = position;
        this.actionType = actionType;
        this.downloadType = downloadType;
    }

    @Override
    public final void onClick(View view) {
        int pageLevel = this.dialog.resolveType();
        new ReportTask(3, this.dialog.context, this.adItem, this.dialog.mode, pageLevel, this.position, this.actionType).start();
        new DownloadStarter(this.dialog.context, this.adItem, this.downloadType, this.position);
        this.dialog.cancel();
    }
}
