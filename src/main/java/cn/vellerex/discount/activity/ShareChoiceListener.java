/*
 * Acts on a choice in category 0 of the share dialog. Both positions send the share message text
 * through an SMS-type intent, and the activity's dialog is then dismissed; other categories do
 * nothing.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.net.Uri;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.OnPositionSelectedListener;

/**
 * 处理分享方式的选择
 */
final class ShareChoiceListener implements OnPositionSelectedListener {

	private AbsActivity	activity;

	ShareChoiceListener(AbsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int category, int position) {
		switch (category) {
			// 第一个选择项
			case 0:
				String shareText = this.activity.getString(R.string.share_sendsms_content);
				// 通过发送意图分享
				if (position == 1) {
					Intent intent = new Intent("android.intent.action.SEND");
					intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.share_sendsms_subject));
					intent.putExtra("android.intent.extra.TEXT", shareText);
					intent.setType("vnd.Android-dir/mms-sms");
					this.activity.startActivity(intent);
				}
				// 直接打开短信编辑
				else {
					Uri uri = Uri.parse("smsto:123456");
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					intent.putExtra("sms_body", shareText);
					intent.setType("vnd.android-dir/mms-sms");
					this.activity.startActivity(intent);
				}
				// The dialog is dismissed after startActivity for either position.
				this.activity.dialog.dismiss();
			default:
				break;
		}
	}

}
