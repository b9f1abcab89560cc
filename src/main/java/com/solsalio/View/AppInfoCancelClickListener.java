/*
 * Cancels the app-info dialog when the view is tapped and does nothing else.
 */
package com.solsalio.View;

import android.view.View;

final class AppInfoCancelClickListener implements View.OnClickListener {
    private AppInfoDialog dialog;

    AppInfoCancelClickListener(AppInfoDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.cancel();
    }
}
