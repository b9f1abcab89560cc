/*
 * Opens FeedBackSubmitTextActivity on top of the feedback list without finishing it, so leaving
 * the submit screen returns to the list.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.view.View;

final class FeedBackSubmitClickListener implements View.OnClickListener {
    private FeedBackListActivity activity;

    FeedBackSubmitClickListener(FeedBackListActivity activitY) {
        activity = activitY;
    }
    public final void onClick(View v) {
        Intent submit = new Intent(activity, FeedBackSubmitTextActivity.class);
        activity.startActivity(submit);
    }
}
