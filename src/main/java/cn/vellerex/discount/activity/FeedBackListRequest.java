/*
 * Loads the next page of feedback for FeedBackListActivity whenever the list asks for more. Each
 * time it rebuilds the shared queryParams and starts a fresh FeedBackListLoadTask against the
 * feedback list URL.
 */
package cn.vellerex.discount.activity;

import android.telephony.TelephonyManager;

import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import comm.base.loadmore.LoadMoreListener;

final class FeedBackListRequest implements LoadMoreListener {
    private FeedBackListActivity activity;

    FeedBackListRequest(FeedBackListActivity activitY) {
        activity = activitY;
    }

    @Override
    public final void onLoadMore() {
        activity.queryParams.clear();
        // A new task is needed for each load because an AsyncTask instance can be executed only
        // once.
        activity.loadTask = new FeedBackListLoadTask(activity);

        activity.queryParams.put(AppConstants.currentPageKey, activity.page + "");
        activity.queryParams.put("PRODUCTTYPE", "6");

        final String imei = ((TelephonyManager) activity.getSystemService("phone")).getDeviceId();

        // getDeviceId can return null, so an empty string is sent instead.
        activity.queryParams.put("FIRST_IMEI", imei == null ? "" : imei);
        activity.loadTask.execute(new String[]{ApiUrls.feedbackListUrl});
    }
}
