/*
 * Holds the icon, three text views and two image buttons of one combination list row, with a
 * reference to its owning CombinationActivity.
 */
package cn.vellerex.discount.activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class CombinationItemHolder {
    ImageView icon;
    TextView title;
    TextView subtitle;
    TextView price;

    ImageButton leftButton;
    ImageButton rightButton;
    private CombinationActivity activity;
    CombinationItemHolder(CombinationActivity activitY) {
        activity = activitY;
    }
}
