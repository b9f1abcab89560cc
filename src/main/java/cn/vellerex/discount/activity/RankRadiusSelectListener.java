/*
 * Reacts to a radius choice on the rank screen. It shows a loading animation or a no-network
 * toast, then sets defaultRadius and starts the map manager, and finally calls clearFirstLoad.
 * RankLocationListener reads the defaultRadius set here when it searches.
 */
package cn.vellerex.discount.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.utils.DeviceInfo;

final class RankRadiusSelectListener implements AdapterView.OnItemSelectedListener {
    private ReEarthRankActivity activity;
    RankRadiusSelectListener(ReEarthRankActivity activitY) {
        activity = activitY;
    }

    public final void onItemSelected(AdapterView<?> parent, View view,
                                     int position, long id) {

        // The loading indicator is shown whenever a network is available, even while a request is
        // already pending.
        if (!DeviceInfo.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getString(R.string.connecterror),
                    300).show();
        } else {
            activity.loadingIcon.setVisibility(View.VISIBLE);
            activity.loadingBg.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(activity,
                    R.anim.loadmore);
            activity.loadingIcon.setAnimation(anim);
        }
        // as long as we aren't still waiting for a response from the server,
        // specify selected radius and start the request for location
        if (!activity.pending) {

            switch (position) {
                case 0:
                    activity.defaultRadius = 500;
                    // start the location request
                    DiscountUtils.getMapManager(activity.getApplication()).start();
                    break;

                case 1:
                    activity.defaultRadius = 1000;
                    // start the location request
                    DiscountUtils.getMapManager(activity.getApplication()).start();
                    break;

                case 2:
                    activity.defaultRadius = 2000;
                    // start the location request
                    DiscountUtils.getMapManager(activity.getApplication()).start();
                    break;

                case 3:
                    activity.defaultRadius = 5000;
                    // start the location request
                    DiscountUtils.getMapManager(activity.getApplication()).start();
                    break;

            }
        }
        // This runs for every selection, including while a request is pending.
        ReEarthRankActivity.clearFirstLoad(activity);
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
