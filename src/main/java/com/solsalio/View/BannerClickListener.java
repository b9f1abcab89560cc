/*
 * Handles a tap on the rotating banner. Any listener the host has set runs first. The ad being
 * displayed then decides the action. An installed app is opened, either through its in-app URL or
 * by package name. Otherwise the ad's landing type chooses between a download, an in-app landing
 * page dialog, an external browser, or a popup listing all the banner's ads.
 */
package com.solsalio.View;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solsalio.ads.ReportTask;
import com.solsalio.model.AdItem;
import com.solsalio.Public.AdUtil;
import com.solsalio.Public.AppConfig;
import com.solsalio.Public.DensityUtil;
import com.solsalio.Public.DownloadStarter;
import com.solsalio.Public.Log2;

final class BannerClickListener implements View.OnClickListener {
    private BannerView banner;
    /**
     * Kept from construction, but the click logic reads the banner's current ad instead.
     */
    private final AdItem clickedAd; //view的ad

    BannerClickListener(BannerView banner, AdItem clickedAd) {
        this.banner = banner;
        this.clickedAd = clickedAd;
    }

    @Override
    public final void onClick(View view) {
        //触发一个用户自定义的事件
        if (this.banner.externalClickListener != null) {
            this.banner.externalClickListener.onClick(view);
        }
        //当前展示的ad，注意！此时的currentAd
        AdItem ad = this.banner.currentAd;
        // currentAd is read instead of clickedAd because the banner may have rotated since this
        // listener was made.
        Log2.debug(AppConfig.TAG, "package name:" + ad.packageName);
        // Installed apps are reported as event 5 with zero extra arguments, while every other
        // branch also passes the loader's request count.
        if (DensityUtil.isAppInstalled(ad.packageName, this.banner.context)) {
            (new ReportTask(5, this.banner.context, ad, this.banner.type, 0, 0, 0)).start();
            if (AdUtil.isUrlInApp(ad.urlInApp)) {
                AdUtil.openInApp(this.banner.context, ad.urlInApp);
            } else {
                AdUtil.launchApp(this.banner.context, ad.packageName);
            }
        } else if (1 == ad.landingType) {
            (new ReportTask(3, this.banner.context, ad, this.banner.type, 1, 0, this.banner.adLoader.requestCount)).start();
            new DownloadStarter(this.banner.context, ad, this.banner.type, 0);
        } else if (2 == ad.landingType || 4 == ad.landingType) {
            (new ReportTask(2, this.banner.context, ad, this.banner.type, 1, 0, this.banner.adLoader.requestCount)).start();
            new LandingPageDialog(this.banner.context, ad.clickUrl).show();
        } else if (3 == ad.landingType) {
            (new ReportTask(2, this.banner.context, ad, this.banner.type, 1, 0, this.banner.adLoader.requestCount)).start();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.clickUrl));
            // The system picks a handler for the URL; with none installed the tap opens nothing.
            try {
                this.banner.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        } else {
            (new ReportTask(2, this.banner.context, ad, this.banner.type, 1, 0, this.banner.adLoader.requestCount)).start();
            // The popup opens at one less than the iterator's position; for example, a position of
            // 3 opens it at index 2, next to the full ad list.
            new AdPopup(this.banner.context, this.banner.adList.getPosition() - 1, this.banner.adItems).show();
        }
    }
}
