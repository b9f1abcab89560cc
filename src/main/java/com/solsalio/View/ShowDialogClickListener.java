/*
 * Click handler on the big handler that builds and shows a new FullScreenListDialog, using the
 * handler's context and data requester, on every click.
 */
package com.solsalio.View;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
    private BigHandler owner;

    ShowDialogClickListener(BigHandler owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        FullScreenListDialog dialog = new FullScreenListDialog(owner.context, owner.dataRequester);
        dialog.show();
    }
}
