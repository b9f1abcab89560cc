package com.solsalio.View;

import android.view.View;

/**
 * The banner and the panel a host placed together, for BannerHideHandler. state is the panel's
 * type: 0/1 big handler, 4/5 small handler, 6 second big handler, 10 scroll list, 41/42 grid.
 */
final class BannerHolder {
    int state;
    View bannerView;
    SmallHandlerView smallHandler;
    GridHandler gridHandler;
    BigHandler bigHandler;
    BigHandler bigHandlerAlt;
    ScrollListHandler scrollListHandler;
}
