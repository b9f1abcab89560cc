/*
 * On each tap, hides the detail screen's popupLayout with View.GONE, so the popup also stops
 * taking layout space until it is made visible again.
 */
package cn.vellerex.discount.activity;

import android.view.View;

import cn.vellerex.discount.util.TapListener;

final class DetailVisibilityCallback implements TapListener {
    private DiscountDetailItemsActivity activity;
    DetailVisibilityCallback(DiscountDetailItemsActivity activitY) {
        activity = activitY;
    }

    @Override
    public final void onTap() {
        activity.popupLayout.setVisibility(View.GONE);
    }

}
