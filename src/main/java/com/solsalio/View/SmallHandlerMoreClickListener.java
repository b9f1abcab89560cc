/*
 * Each tap opens a new full-screen list dialog that shares the small handler's loader rather than
 * its already loaded items.
 */
package com.solsalio.View;

import android.view.View;

final class SmallHandlerMoreClickListener implements View.OnClickListener {
    private SmallHandlerView handler;

    SmallHandlerMoreClickListener(SmallHandlerView handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        new FullScreenListDialog(this.handler.context, this.handler.loader).show();
    }
}
