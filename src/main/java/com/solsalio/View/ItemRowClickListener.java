package com.solsalio.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solsalio.Public.AdUtil;
import com.solsalio.Public.DensityUtil;
import com.solsalio.ads.ReportTask;
import com.solsalio.model.AdItem;

/**
 * Tap on a list row: acts on the row's ad, marks it clicked and tells the adapter's tracker.
 */
final class ItemRowClickListener implements View.OnClickListener {
    private ExchangeListAdapter adapter;
    private final AdItem item;
    private final int trackType;
    private final int position;

    ItemRowClickListener(ExchangeListAdapter adapter, AdItem item, int trackType, int position) {
        this.adapter = adapter;
        this.item = item;
        this.trackType = trackType;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        openAd(this.adapter.context, this.item, this.adapter.displayMode, this.trackType, this.position, false);
        this.adapter.notifyDataSetChanged();
        if (this.adapter.adClickTracker != null) {
            this.adapter.adClickTracker.onPromoterSelected(this.item);
        }
    }

    /**
     * Acts on an ad as its landing type says: an installed app is opened, types 2/4 show the
     * landing page, 3 opens the browser; a download shows the app's details first, or asks to
     * confirm it when direct.
     */
    static void openAd(Context context, AdItem item, int type, int pageLevel, int position, boolean direct) {
        item.clicked = true;
        if (DensityUtil.isAppInstalled(item.packageName, context)) {
            new ReportTask(5, context, item, type, pageLevel, position, 0).start();
            if (AdUtil.isUrlInApp(item.urlInApp)) {
                AdUtil.openInApp(context, item.urlInApp);
            } else {
                AdUtil.launchApp(context, item.packageName);
            }
        } else if (2 == item.landingType || 4 == item.landingType) {
            new ReportTask(2, context, item, type, pageLevel, position, 0).start();
            new LandingPageDialog(context, item.clickUrl).show();
        } else if (3 == item.landingType) {
            new ReportTask(2, context, item, type, pageLevel, position, 0).start();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.clickUrl)));
        } else if (direct) {
            new DownloadConfirmDialog(context, item, type, position, 0).show();
        } else {
            new AppInfoDialog(context, item, type, position, pageLevel).show();
        }
    }
}
