/*
 * Hides whichever banner variant a holder is showing when a message arrives. The holder's state
 * code picks the view: codes 4 and 5 hide the small panel, 0 and 1 set the big layout to GONE, 6
 * hides the alternate big layout, 10 hides the scroll list, and 41 and 42 hide the grid. If the
 * handler for that state was never created, nothing happens. An unknown code is only logged, and
 * any exception while hiding is caught and logged, so a message never crashes the looper.
 */
package com.solsalio.View;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solsalio.Public.AppConfig;
import com.solsalio.Public.Log2;
import com.solsalio.Public.ViewUtil;

final class BannerHideHandler extends Handler {
    private BannerHolder holder;

    BannerHideHandler(BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            // The state is read each time a message is handled, so the view that gets hidden
            // matches the holder's state at that moment, not at construction.
            switch (holder.state) {
                case 4:
                case 5:
                    if (holder.smallHandler != null) {
                        // The small and grid variants pass the banner view along with their own
                        // layout, while the other variants hide only their own layout.
                        ViewUtil.hideView(holder.bannerView, holder.smallHandler.panel);
                        return;
                    }
                    return;
                case 0:
                case 1:
                    if (holder.bigHandler != null) {
                        holder.bigHandler.handlerLayout.setVisibility(View.GONE);
                        return;
                    }
                    return;
                case 6:
                    if (holder.bigHandlerAlt != null) {
                        ViewUtil.hideView(holder.bigHandlerAlt.handlerLayout);
                        return;
                    }
                    return;
                case 10:
                    if (holder.scrollListHandler != null) {
                        ViewUtil.hideView(holder.scrollListHandler.handlerLayout);
                        return;
                    }
                    return;
                case 41:
                case 42:
                    if (holder.gridHandler != null) {
                        ViewUtil.hideView(holder.bannerView, holder.gridHandler.handlerLayout);
                        return;
                    }
                    return;
                default:
                    Log2.error(AppConfig.TAG, "paramter type cannot be handled");
                    return;
            }
        } catch (Exception e) {
            Log2.error(AppConfig.TAG, "hideBanner error");
        }
    }
}
