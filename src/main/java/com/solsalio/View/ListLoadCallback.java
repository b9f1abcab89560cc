package com.solsalio.View;

import java.util.List;

import com.solsalio.ads.AdCallback;
import com.solsalio.ads.AdIterator;
import com.solsalio.Public.AppConfig;
import com.solsalio.Public.Log2;

final class ListLoadCallback implements AdCallback {
    private BigHandler handler;

    ListLoadCallback(BigHandler holder) {
        this.handler = holder;
    }

    @Override
    public final void onAdsLoaded(int resultCode, List resultList) {
        // resultCode 0 means the request failed. In that case the previous list and iterator stay
        // unchanged.
        if (resultCode == 0) {
            Log2.debug(AppConfig.TAG, "failed to get request data");
            return;
        }
        this.handler.dataList = resultList;
        // The iterator is rebuilt on the new list before buildViews, so readers see the fresh
        // data.
        this.handler.adIterator = new AdIterator(this.handler.dataList);
        BigHandler.buildViews(this.handler);
    }
}
