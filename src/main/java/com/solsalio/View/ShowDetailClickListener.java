package com.solsalio.View;

import android.view.View;

final class ShowDetailClickListener implements View.OnClickListener {
    private GridAdapter adapter;

    ShowDetailClickListener(GridAdapter adpt) {
        this.adapter = adpt;
    }

    @Override
    public final void onClick(View paramView) {
        new FullScreenListDialog(this.adapter.context, this.adapter.owner.dataSource).show();
    }
}
