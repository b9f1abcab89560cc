/*
 * Receives the small handler's ad result and builds its panel from at most pageSize ads, using the
 * container, layout and side stored on the handler.
 */
package com.solsalio.View;

import java.util.List;

import com.solsalio.ads.AdCallback;
import com.solsalio.Public.AppConfig;
import com.solsalio.Public.Log2;

final class SmallHandlerLoadCallback implements AdCallback {
    private SmallHandlerView handler;

    SmallHandlerLoadCallback(SmallHandlerView handler) {
        this.handler = handler;
    }

    @Override
    public final void onAdsLoaded(int resultCode, List resultList) {
        if (resultCode == 0) {
            Log2.debug(AppConfig.TAG, "failed to get request data");
            return;
        }
        int actualSize = resultList.size();
        // pageSize shrinks to the result count: a pageSize of 8 with 5 results becomes 5, and it
        // stays at 5 for later loads.
        this.handler.pageSize = this.handler.pageSize <= actualSize ? this.handler.pageSize : actualSize;
        this.handler.items = resultList.subList(0, this.handler.pageSize);
        this.handler.buildPanel(this.handler.container, this.handler.listLayout, this.handler.isBottom);
    }
}
