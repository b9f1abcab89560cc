/*
 * Handles the result of a next-page ad request for the FullScreenListDialog reached through
 * owner.host. A non-empty page is appended to the host's items and list and reported with its page
 * number. An empty or failed result stops paging: it removes the scroll listener, hides the
 * loading icon and turns the more banner into a back-to-top control. Any exception is logged and
 * swallowed.
 */
package com.solsalio.View;

import android.view.View;

import com.solsalio.Public.AppConfig;
import com.solsalio.Public.Log2;
import com.solsalio.Public.ResourceUtil;
import com.solsalio.ads.AdCallback;
import com.solsalio.ads.ReportTask;

import java.util.List;

final class PageResultCallback implements AdCallback {
    final PagingScrollListener owner;

    PageResultCallback(PagingScrollListener owner) {
        this.owner = owner;
    }

    public final void onAdsLoaded(int statusCode, List data) {
        List page = null;

        try {
            if(this.owner.host.moreText != null) {
                this.owner.host.moreBanner.setVisibility(View.INVISIBLE);
            }

            // A statusCode of 0 leaves page null, which falls into the stop-paging branch; any
            // other code passes data through FullScreenListDialog.filterNewItems.
            if(statusCode != 0 ) {
                page = FullScreenListDialog.filterNewItems(owner.host, data);
            }

            if(page != null && page.size() > 0) {
                // ListController.addItems drops items with displayType 1, so host.items can hold
                // entries that the list does not show.
                this.owner.host.items.addAll(page);
                this.owner.host.listHandler.addItems(page);
                // pageLevel is incremented before the report, so the report receives the new page
                // number.
                ReportTask report = new ReportTask(this.owner.host.context, page, 7, ++this.owner.host.pageLevel);
                report.start();
            } else {
                Log2.error(AppConfig.TAG, "Failed to request next page.");
                // The scroll listener is removed and the loading icon is cleared and hidden, so
                // this branch leaves no pending indicator.
                this.owner.host.listView.setOnScrollListener(null);
                this.owner.host.moreIcon.clearAnimation();
                this.owner.host.moreIcon.setVisibility(View.GONE);
                if(this.owner.host.moreText != null) {
                    this.owner.host.moreBanner.setVisibility(View.VISIBLE);
                    ResourceUtil.init(this.owner.host.context);
                    this.owner.host.moreText.setText(ResourceUtil.getStringRes("exchange_back_to_top"));
                    this.owner.host.moreBanner.setOnClickListener(new BackToTopClickListener(this));
                }
            }
        } catch (Exception e) {
            Log2.error(AppConfig.TAG, e.getMessage());
        }

    }
}
