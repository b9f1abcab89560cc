package com.solsalio.View;

import android.view.View;

import com.solsalio.ads.ReportTask;
import com.solsalio.model.AdItem;
import com.solsalio.Public.DownloadStarter;

/**
 * Action button of the app info dialog. It reports the click, starts the download, then closes the
 * dialog.
 */
final class AdActionClickListener implements View.OnClickListener {
    private AppInfoDialog bannerView;
    private final AdItem adItem;
    private final int requestCode;
    private final int actionType;
    private final int trackType;

    AdActionClickListener(AppInfoDialog bannerView, AdItem adItem, int requestCode, int actionType, int trackType) {
        this.bannerView = bannerView;
        this.adItem = adItem;
        this.requestCode = requestCode;
        this.actionType = actionType;
        this.trackType = trackType;
    }

    @Override
    public final void onClick(View paramView) {
        int iSource = this.bannerView.resolveType();
        // Report type 3 goes with a download here, as it does for landingType 1 in
        // BannerClickListener.
        int iNotification = 3;
        new ReportTask(iNotification, this.bannerView.context, this.adItem, this.bannerView.mode, iSource, this.requestCode, this.actionType).start();
        // The starter is created for its side effect, and its reference is not kept.
        new DownloadStarter(this.bannerView.context, this.adItem, this.trackType, this.requestCode);
        this.bannerView.cancel();
    }
}
