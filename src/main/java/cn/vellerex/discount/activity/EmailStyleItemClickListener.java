/*
 * Stores the email style chosen from SystemSetting's menu under EMAILSTYLE, updates the style
 * label and closes the menu dialog.
 */
package cn.vellerex.discount.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.vellerex.discount.util.DiscountUtils;

final class EmailStyleItemClickListener implements AdapterView.OnItemClickListener {
    private SystemSetting activity;

    EmailStyleItemClickListener(SystemSetting activitY) {
        activity = activitY;
    }
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int index, long id) {
        // Index 0 stores "2" and shows menuTitles[1]; index 1 stores "1" and shows menuTitles[2].
        // Any other index changes nothing but still closes the dialog.
        switch (index) {
            case 0:
                DiscountUtils.persistValue("EMAILSTYLE", "2", activity);
                activity.emailStyleText.setText(activity.menuTitles[1]);
                break;

            case 1:
                DiscountUtils.persistValue("EMAILSTYLE", "1", activity);
                activity.emailStyleText.setText(activity.menuTitles[2]);
                break;

        }
        activity.menuDialog.dismiss();
    }

}
