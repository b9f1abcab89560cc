package com.solsalio.View;

import android.view.View;

/**
 * Opens a new full-screen list dialog from the popup's context; the popup itself stays open.
 */
final class PopupMoreClickListener implements View.OnClickListener {
    private AdPopup popup;

    PopupMoreClickListener(AdPopup pop) {
        this.popup = pop;
    }

    @Override
    public final void onClick(View v) {
        new FullScreenListDialog(this.popup.context, null).show();
    }
}
