package com.solsalio.View;

import android.view.View;

/**
 * The footer shown after the last page: back to the top of the list.
 */
final class BackToTopClickListener implements View.OnClickListener {
    private PageResultCallback callback;

    BackToTopClickListener(PageResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        this.callback.owner.host.listView.setSelection(0);
    }
}
