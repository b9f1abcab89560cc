/*
 * A long press on a favorites row opens a confirm dialog whose DeleteItemDialogListener receives
 * this row's position.
 */
package cn.vellerex.discount.activity;

import android.view.View;

import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;

final class ItemLongClickListener implements View.OnLongClickListener {
    final FavoritesAdapter owner;
    private final int position;

    ItemLongClickListener(FavoritesAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        DialogFactory.showDialog(2, this.owner.activity.getString(2131230761), this.owner.activity.getString(2131230833), Constants.buildExtendedOptions(), new DeleteItemDialogListener(this, this.position), this.owner.activity.tag);
        // Returning false leaves the long press unhandled, so Android can still deliver a click
        // when the finger lifts.
        return false;
     }
}
