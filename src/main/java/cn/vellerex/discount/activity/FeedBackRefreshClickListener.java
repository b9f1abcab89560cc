/*
 * Reloads the feedback list by starting a new FeedBackListActivity with FLAG_ACTIVITY_CLEAR_TOP
 * and finishing the current one, so the list is rebuilt on a fresh screen.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

final class FeedBackRefreshClickListener implements View.OnClickListener {
    private FeedBackListActivity activity;

    FeedBackRefreshClickListener(FeedBackListActivity activitY) {
        activity = activitY;
    }

    public final void onClick(View v) {
        // restart this screen to reload the list
        Intent refresh = new Intent(activity, FeedBackListActivity.class);
        refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(refresh);
        activity.finish();
    }
}
