/*
 * Handles the combination action button of CombinationActivity. If DiscountUtils.itemList holds no
 * selected items, it only shows a dialog. Otherwise the searchKey stored in AppDataStore decides
 * the path. A key of "0" opens DiscountDetailItemsActivity with the activity's business details.
 * Any other key fills the activity's selectedMap and starts a CombinationLoadTask. Each path
 * checks the network first.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import java.util.Iterator;

import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;

final class CombinationActionClickListener implements View.OnClickListener {
	private CombinationActivity activity;
	CombinationActionClickListener(CombinationActivity activity) {
		this.activity= activity;
	}
	@Override
	public final void onClick(View view) {

		if (DiscountUtils.itemList.size() > 0) {
			if ("0".equals(AppDataStore.getInstance().searchKey)) {
				// The offline dialog appears only when the activity is also flagged online; if the
				// device is offline and the flag is cleared, the item screen still opens.
				if ((!DeviceInfo.isNetworkAvailable(activity))
						&& (activity.online)) {
					DialogFactory.showDialog(
							-1, 
							activity.getString(2131230761), activity.getString(2131230816),
							Constants.buildExtendedOptions(),
							this.activity.dialogListener,
							this.activity.tag);
				} else {
					Intent intent = new Intent(
							activity,
							DiscountDetailItemsActivity.class);
					intent.putExtra("flag", "5");
					intent.putExtra("position", 0);
					intent
							.putExtra(
									AppConstants.countSpare1Column,
									AppDataStore.getInstance().selected.searchKey);
					intent.putExtra(
									AppConstants.countIdColumn,
									this.activity.businessId);
					intent.putExtra("businessName",
							this.activity.businessName);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				}
			} else {
				// Unlike the branch above, this one shows its no-network dialog whatever the
				// online flag holds.
				if (DeviceInfo.isNetworkAvailable(activity)) {
					String str = ((TelephonyManager) activity
							.getSystemService("phone")).getDeviceId();
					// A missing device id is stored as an empty string, so this key does not hold
					// null.
					if (str == null) {
						str = "";
					}
					this.activity.selectedMap.put("FIRST_IMEI",str);

					// Joins the selected items as "<id>t<type>", separated by "f"
					str = "";
					Iterator iterator = DiscountUtils.itemList
							.iterator();
					while (iterator.hasNext()) {
						DiscountItem item = (DiscountItem) iterator
								.next();
						// For items (id 12, type 1) and (id 30, type 2) the loop yields
						// "12t1f30t2", and the first item gets no leading separator.
						if (str.equals(""))
							str = str + item.id + "t"
									+ item.getType();
						else {
							str = str + "f" + item.id + "t"
									+ item.getType();
						}
					}
					this.activity.selectedMap.put("IMGID",str);
					this.activity.selectedMap.put(
							"REQ_TYPE", "COMBINATION");
					new CombinationLoadTask(this.activity).execute(new String[] { ApiUrls.combPrintUrl });
				} else {
					DialogFactory.showDialog(
							18, activity.getString(2131230761), activity.getString(2131230762),
							Constants.buildOptions(), null, this.activity.tag);
				}
			}
		}else
		DialogFactory.showDialog(
				4, activity.getString(2131230761), activity.getString(2131230783),
				Constants.buildOptions(), null, this.activity.tag);
		
		
	}
}
