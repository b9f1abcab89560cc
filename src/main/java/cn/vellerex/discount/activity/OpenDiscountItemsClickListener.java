/*
 * Opens DiscountDetailItemsActivity for the clicked row, unless the device is offline while the
 * source activity is loading, in which case the network dialog shows instead. The intent carries
 * the row position, the business id and name, the item id and a flag chosen from the loading
 * state.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.model2.DiscountItem;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;

final class OpenDiscountItemsClickListener implements View.OnClickListener {
	private DiscountDetailAdapter owner;
	private final int position;

	OpenDiscountItemsClickListener(DiscountDetailAdapter discountDetailAdapter,
			int position) {
		this.owner = discountDetailAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (!DeviceInfo.isNetworkAvailable(
					owner.activity) && 
				owner.activity.loading) {
			DialogFactory.showDialog(-1,
					owner.activity.getString(R.string.text_notify_title),
					owner.activity.getString(R.string.text_network_disable),
					Constants.buildExtendedOptions(),
					owner.activity.dialogListener, 
					owner.activity.tag);
		} else {
			// The adapter's list goes through the static DiscountUtils.otherItemList, not the intent,
			// and is set before the activity starts.
			DiscountUtils.otherItemList = owner.getItems();
			Intent intent = new Intent(owner.context,
					DiscountDetailItemsActivity.class);
			// DiscountItemsLoadTask contacts the server only for "1", so opening with "3" while
			// not loading makes no request.
			if (owner.activity.loading) {
				intent.putExtra("flag", "1");
			} else {
				intent.putExtra("flag", "3");
			}
			intent.putExtra("position", position);
			intent.putExtra(AppConstants.countSpare1Column, 
					owner.activity.businessId);
			intent.putExtra(AppConstants.countIdColumn,
					((DiscountItem) owner.getItems().get(position)).id);
			intent.putExtra("businessName",
					owner.activity.businessName);
			// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
			// DiscountDetailItemsActivity in the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			owner.context.startActivity(intent);
		}
	}
}
