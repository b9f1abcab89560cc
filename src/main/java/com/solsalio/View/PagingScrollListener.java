/*
 * Loads the next page of ads when a list stops scrolling near its end. It shows a spinning "more"
 * footer, marks the loader as fetching more, and advances its page index before calling load.
 */
package com.solsalio.View;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import com.solsalio.View.res.AnimIds;
import com.solsalio.ads.AdCallback;
import com.solsalio.ads.AdManager;
import com.solsalio.Public.AppConfig;
import com.solsalio.Public.Log2;

public final class PagingScrollListener implements AbsListView.OnScrollListener {
    private AdManager loader;
    final FullScreenListDialog host;

    public PagingScrollListener(FullScreenListDialog host, AdManager load) {
        this.host = host;
        this.loader = load;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        Log2.info(AppConfig.TAG, "onScrolled.");
        // near the end of the list and scrolling has stopped: load the next page
        if (Math.abs(this.host.listView.getLastVisiblePosition() - this.host.listView.getCount()) <= 2 && scrollState == SCROLL_STATE_IDLE) {
            Log2.info(AppConfig.TAG, "requesting next page...");
            AdCallback callback = new PageResultCallback(this);
            if (this.host.moreText != null) {
                this.host.moreText.setText("更多精彩推荐  ");
                // The footer is made unclickable while the request is running.
                this.host.moreBanner.setClickable(false);
                Animation anim = AnimationUtils.loadAnimation(this.host.context, AnimIds.getProgressbarId(this.host.context));
                this.host.moreIcon.setVisibility(View.VISIBLE);
                this.host.moreIcon.startAnimation(anim);
                this.host.moreBanner.setVisibility(View.VISIBLE);
            }
            this.loader.more = true;
            // The page index is increased before load is called, so the request asks for the next
            // page.
            this.loader.pageIndex++;
            this.loader.load(this.host.context, callback);
        }
    }
}
