/*
 * Opens BusinessFavoritesViewTabActivity from the settings screen with FLAG_ACTIVITY_CLEAR_TOP and
 * finishes SystemSetting, so the settings screen is removed from the back stack.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

final class FavoritesClickListener implements View.OnClickListener {
    private SystemSetting activity;

    FavoritesClickListener(SystemSetting activitY) {
        activity = activitY;
    }
    public final void onClick(View v) {
        Intent intent = new Intent(activity, BusinessFavoritesViewTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();

    }

}
