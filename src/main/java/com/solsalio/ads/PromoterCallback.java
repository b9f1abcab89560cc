/*
 * Receives the AdItem reported as selected so the implementer can handle it.
 */
package com.solsalio.ads;

import com.solsalio.model.AdItem;

public interface PromoterCallback {
        /**
         * 广告条目选中回调函数.
         * 
         * @param item
         *                选中广告条目
         */
        void onPromoterSelected(AdItem item);
}
