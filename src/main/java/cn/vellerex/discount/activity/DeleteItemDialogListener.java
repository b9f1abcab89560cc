/*
 * Deletes one stored discount after the user confirms: on button 0 it removes the
 * discountInfoTable row whose countId is the id of the item at the saved position, then reloads
 * the favorites list.
 */
package cn.vellerex.discount.activity;

import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.util.AppConstants;
import comm.base.utils.PairCallback;

final class DeleteItemDialogListener implements PairCallback {
	private ItemLongClickListener listener;
	/**
	 * Index into the owner's items, fixed when the listener is created.
	 */
	private final int position;

	DeleteItemDialogListener(ItemLongClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}
	
	@Override
	public final void onResult(int requestCode, int returnCode) {
		// Only button 0 deletes; requestCode is not checked.
		if (returnCode == 0) {
			listener.owner.activity.dataHelper.delete(
					AppConstants.discountInfoTable, 
					"countId=?", 
					new String[] {((DiscountItem) listener.owner.items.get(position)).id});
			listener.owner.activity.reloadFavorites();
		}
	}
}
