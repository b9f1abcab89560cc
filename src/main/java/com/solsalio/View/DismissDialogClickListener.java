/*
 * Dismisses an ad popup when the view is tapped and does nothing else.
 */
package com.solsalio.View;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    private AdPopup popup;

    DismissDialogClickListener(AdPopup pop) {
        this.popup = pop;
    }

    @Override
    public final void onClick(View v) {
        this.popup.dismiss();
    }
}
