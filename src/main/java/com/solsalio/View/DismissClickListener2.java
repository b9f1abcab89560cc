package com.solsalio.View;

import android.view.View;

/**
 * Closes the app info dialog with cancel, so any cancel listener on it runs.
 */
final class DismissClickListener2 implements View.OnClickListener {
    private AppInfoDialog dialog;

    DismissClickListener2(AppInfoDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.cancel();
    }
}
