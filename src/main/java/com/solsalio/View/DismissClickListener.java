/*
 * Click handler that closes its FullScreenListDialog with dismiss(), so dismiss listeners run but
 * no cancel listener is triggered.
 */
package com.solsalio.View;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private FullScreenListDialog owner;

    DismissClickListener(FullScreenListDialog owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        this.owner.dismiss();
    }
}
