/*
 * Shares the selected discount of DiscountDetailItemsActivity when a choice is picked in its
 * dialog. Only action 0 does anything. It builds a message from baseUrl plus the selected item's
 * id, with wording chosen by whether ownerId is "0". It then sends that message through a share
 * intent or an SMS intent.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.net.Uri;

import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.util.OnPositionSelectedListener;

final class ShareDialogListener implements OnPositionSelectedListener {
	private DiscountDetailItemsActivity activity;

	ShareDialogListener(DiscountDetailItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int action, int target) {
		switch (action) {
		case 0:
			try {
				// For item id "42", the SMS text is a prefix string, then baseUrl, then "42"; the
				// share text adds a closing string after the id.
				String smsText = "0".equals(this.activity.ownerId) ? this.activity
						.getString(2131230822) + this.activity.baseUrl + ((DiscountItem) this.activity.items
						.get(this.activity.selectedIndex)).id
						: this.activity.getString(2131230821)
								+ this.activity.baseUrl + ((DiscountItem) this.activity.items
								.get(this.activity.selectedIndex)).id;
				String shareText = "0".equals(this.activity.ownerId) ? this.activity
						.getString(2131230823) + this.activity.baseUrl + ((DiscountItem) this.activity.items
						.get(this.activity.selectedIndex)).id
						+ this.activity.getString(2131230824) : this.activity
						.getString(2131230825) + this.activity.baseUrl + ((DiscountItem) this.activity.items
						.get(this.activity.selectedIndex)).id
						+ this.activity.getString(2131230826);
				// Target 1 uses a SEND intent with a subject and text; any other target opens an
				// SMS view with the body set.
				if (target == 1)
				{
					Intent intent = new Intent("android.intent.action.SEND");
					intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(2131230827));  
					intent.putExtra(Intent.EXTRA_TEXT, shareText);  
					intent.setType("vnd.Android-dir/mms-sms");
					this.activity.startActivity(intent);
				}
				else {
					Uri uri = Uri.parse("smsto:123456");
					Intent intent = new Intent("android.intent.action.VIEW",
							uri);
					intent.putExtra("sms_body", smsText);
					intent.setType("vnd.android-dir/mms-sms");
					this.activity.startActivity(intent);
				}
				// The dialog is dismissed only after the intent starts. Any exception, such as no
				// app handling the intent or a selectedIndex out of range, leaves the dialog open
				// with nothing sent.
				this.activity.dialog.dismiss();
				
			} catch (Exception e) {
			}
		}
	}
}
