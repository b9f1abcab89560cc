/*
 * Each tap builds and shows a new full-screen list dialog fed by the grid owner's dataSource.
 */
package com.solsalio.View;

import android.view.View;

final class GridMoreClickListener implements View.OnClickListener {
    private GridAdapter adapter;

    GridMoreClickListener(GridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        new FullScreenListDialog(this.adapter.context, this.adapter.owner.dataSource).show();
    }
}
