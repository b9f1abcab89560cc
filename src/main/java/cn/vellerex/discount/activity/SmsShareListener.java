/*
 * Shares a fixed text from the setting screen when option 0 is picked; any other option does
 * nothing.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.net.Uri;

import cn.vellerex.discount.util.OnPositionSelectedListener;

final class SmsShareListener implements OnPositionSelectedListener {
   private SystemSetting setting;

   SmsShareListener(SystemSetting setting) {
      this.setting = setting;
   }

   @Override
   public final void onItemSelected(int item, int mode) {
      switch(item) {
      case 0:
         try {
            String text = this.setting.getString(2131230804);
            Intent intent;
            Uri uri;
            // Mode 1 sends a generic SEND intent with a subject and the text; any other mode opens
            // an SMS compose view addressed through smsto, with the text as sms_body.
            if (mode == 1) {
               intent = new Intent("android.intent.action.SEND");
               intent.putExtra("android.intent.extra.SUBJECT", this.setting.getString(2131230827));
               intent.putExtra("android.intent.extra.TEXT", text);
               intent.setType("vnd.Android-dir/mms-sms");
               this.setting.startActivity(intent);
            } else {
               uri = Uri.parse("smsto:123456");
               intent = new Intent("android.intent.action.VIEW", uri);
               intent.putExtra("sms_body", text);
               intent.setType("vnd.android-dir/mms-sms");
               this.setting.startActivity(intent);
            }

            // Reached only if the activity started. Any exception, such as no app handling the
            // intent, is ignored and leaves the dialog open.
            this.setting.exitDialog.dismiss();
         } catch (Exception e) {
	   }

         return;
      default:
      }
   }
}
