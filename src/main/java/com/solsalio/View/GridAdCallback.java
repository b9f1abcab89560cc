/*
 * Receives a grid ad request result; on success it replaces the handler's items and rebuilds the
 * grid from the handler's stored container, layout and position.
 */
package com.solsalio.View;

import java.util.List;

import com.solsalio.ads.AdCallback;
import com.solsalio.Public.AppConfig;
import com.solsalio.Public.Log2;

final class GridAdCallback implements AdCallback {
    private GridHandler handler;

    GridAdCallback(GridHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAdsLoaded(int resultCode, List resultList) {
        // Code 0 only logs, and the old items stay.
        if (resultCode == 0) {
            Log2.debug(AppConfig.TAG, "failed to get request data");
            return;
        }
        this.handler.items = resultList;
        this.handler.buildHandler(this.handler.container, this.handler.gridLayoutId, this.handler.position);
    }
}
