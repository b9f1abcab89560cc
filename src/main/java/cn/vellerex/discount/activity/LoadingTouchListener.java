/*
 * Swallows touches on the rank screen while its pending flag is set and shows a toast instead.
 * Returning true consumes the event; returning false lets normal touch handling go ahead.
 */
package cn.vellerex.discount.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

final class LoadingTouchListener implements View.OnTouchListener {
    private ReEarthRankActivity activity;
    LoadingTouchListener(ReEarthRankActivity activitY) {
        activity = activitY;
    }
    public final boolean  onTouch(View view, final MotionEvent event) {
        // block touches while the nearby list is loading
        if (activity.pending) {
            Toast.makeText(activity, "正在加载附近列表中！", 300).show();
            return true;
        }
        return false;
    }
}
