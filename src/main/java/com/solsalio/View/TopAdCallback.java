/*
 * Receives the scroll list's ad result, stores all of the ads and sets how many are visible, then
 * builds the list at position 0.
 */
package com.solsalio.View;

import java.util.List;

import com.solsalio.ads.AdCallback;
import com.solsalio.Public.AppConfig;
import com.solsalio.Public.Log2;

final class TopAdCallback implements AdCallback {
    private ScrollListHandler handler;

    TopAdCallback(ScrollListHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAdsLoaded(int resultCode, List resultList) {
        if (resultCode == 0) {
            Log2.debug(AppConfig.TAG, "failed to get request data");
            return;
        }
        this.handler.items = resultList;
        // Each cell takes 130px of the row, so that many fit on the screen's width.
        int fit = this.handler.context.getResources().getDisplayMetrics().widthPixels / 130;
        // A 720px-wide screen fits 5 cells, but with only 3 ads visibleCount is 3; a screen
        // narrower than 130px gives 0.
        this.handler.visibleCount = Math.min(fit, resultList.size());
        this.handler.buildHandler(this.handler.container, this.handler.listLayoutId, 0);
    }
}
