package com.solsalio.View;

import android.content.DialogInterface;
import android.view.ViewGroup;

/**
 * When the full-screen list closes, its loader goes back to first-page requests, so the views
 * sharing that loader are not handed later pages.
 */
final class ListDismissListener implements DialogInterface.OnDismissListener {
    private FullScreenListDialog dialog;

    ListDismissListener(FullScreenListDialog dialog, ViewGroup contentView) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.pageState.more = false;
    }
}
