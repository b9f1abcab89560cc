/*
 * Queries the local city table for PlaceSecondActivity off the main thread, then shows the matches
 * or an empty-result dialog. The activity's params set the mode: judage "1" does a prefix search
 * on spelling or simples. Otherwise an empty key lists every city, and any other key does a
 * substring search on name. All results are sorted by spelling, and PlaceSecondActivity.readCity
 * turns each row into an item.
 */
package cn.vellerex.discount.activity;

import android.database.Cursor;
import android.os.AsyncTask;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;

import java.util.ArrayList;
import java.util.List;

final class PlaceSearchTask extends AsyncTask {
    private PlaceSecondActivity activity;
    PlaceSearchTask(PlaceSecondActivity activitY) {
        activity = activitY;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The results go into a new list; onPostExecute hands it to the screen on the main thread.
        List found = new ArrayList();
        Cursor places;
        if( activity.params.get("judage").equals("1")){
            // lookup by spelling
            places = DiscountUtils.helper.query(
                    "select * from " + AppConstants.cityTable + " where spelling like ? or simples like ? order by spelling",
                    new String[]{activity.params.get("key") + "%", activity.params.get("key") + "%"});
        }
        else {
            if( activity.params.get("key").equals("")){
                // list all, ordered by spelling
                places = DiscountUtils.helper.query(
                        "select * from " + AppConstants.cityTable +" order by spelling",
                        (String[]) null);
            }
            else {
                // lookup by name
                places = DiscountUtils.helper.query(
                        "select * from " + AppConstants.cityTable + " where name like ? order by spelling",
                        new String[]{"%" + activity.params.get("key") + "%"});
            }
        }
        // The first row is read after moveToFirst and the rest by moveToNext until it returns
        // false; with zero rows the list stays empty.
        if (places.getCount() > 0) {
            places.moveToFirst();
            found.add(PlaceSecondActivity.readCity(places));
            while (places.moveToNext()) {
                found.add(PlaceSecondActivity.readCity(places));
            }
        }
        places.close();
        return found;
    }


    @Override
    protected final void onPostExecute(Object result) {
        if (DiscountUtils.currentId.equals(activity.TAG)) {
            // only update if this screen is still current
            activity.places = (List) result;
            // ready records whether anything was found, and markScrolling and the adapter refresh
            // run only when it is true.
            activity.ready = activity.places.size() > 0;
            if (activity.ready) {
                PlaceSecondActivity.markScrolling(activity);
                activity.placeAdapter.setItems(activity.places);
                activity.placeAdapter.notifyDataSetChanged();
            }
            else {
                DialogFactory.showDialog(2,  activity.getString(R.string.error), activity.getString(R.string.emptyresult), Constants.buildOptions(), new NoOpProgressListener(), activity.TAG);
            }
        }

    }

}
