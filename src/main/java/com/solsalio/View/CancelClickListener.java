/*
 * Click handler that closes its LandingPageDialog with cancel(), which, unlike dismiss(), also
 * triggers any registered cancel listener.
 */
package com.solsalio.View;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private LandingPageDialog owner;

    CancelClickListener(LandingPageDialog owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        this.owner.cancel();
    }
}
