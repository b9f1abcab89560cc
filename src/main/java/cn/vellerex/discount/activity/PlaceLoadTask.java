/*
 * Downloads the place list for PlaceFirstActivity in the background, then shows it and stores it
 * in the local database on the main thread. fetchPlaces posts the activity's params to the URL
 * given to execute and parses the reply with NamedEntityParser, and any failure yields null.
 * onPostExecute applies the list only while DiscountUtils.currentId still equals the activity's
 * TAG. It then refreshes the adapter, shares the list through DiscountUtils.pendingList and
 * rewrites the place table through savePlaces.
 */
package cn.vellerex.discount.activity;

import android.os.AsyncTask;
import android.view.View;

import cn.vellerex.discount.parser.NamedEntityParser;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;
import comm.base.utils.PagedList;

final class PlaceLoadTask extends AsyncTask {
    private PlaceFirstActivity activity;
    PlaceLoadTask(PlaceFirstActivity activitY) {
        activity = activitY;
    }

    private PagedList fetchPlaces(String... params) {
        Object list = null;
        try {
            activity.application.getSettings();
            list= HttpExecutor
                    .execute( new HttpRequest(
                            activity.params, params[0],
                            RequestMethod.POST), new NamedEntityParser(),
                            activity);
            // A null reply falls through to the null return, just like an exception, and
            // onPostExecute then leaves the screen untouched.
            if (list != null) return (PagedList) list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchPlaces((String[]) params);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        PagedList list = (PagedList) result;
        if (list != null && DiscountUtils.currentId.equals(activity.TAG)) {
            // only update if this screen is still current
            activity.places = list.getItems();
            activity.loadingView.setVisibility(View.GONE);

            // share the loaded list
            DiscountUtils.pendingList = activity.places;
            activity.placeAdapter.setItems(activity.places);
            activity.placeAdapter.notifyDataSetChanged();
            // delete existing places and save the new collection
            if (activity.places.size() > 0) {
                // When loaded is false, the table is first created with an integer primary key and
                // six varchar columns. In both branches, rows are then deleted with no selection
                // before savePlaces writes the new list.
                if (!activity.loaded) {
                    activity.database.createTable(AppConstants.placeTable,
                            new String[] {
                            AppConstants.placeIdColumn,
                            AppConstants.placeNameColumn,
                            AppConstants.placeUrlColumn,
                            AppConstants.addressColumn1,
                            AppConstants.addressColumn2,
                            AppConstants.addressColumn3,
                            AppConstants.addressColumn4 },
                            new String[] {
                            AppConstants.integerPrimaryKeyType,
                            AppConstants.varchar100Type,
                            AppConstants.varchar100Type,
                            AppConstants.varchar100Type,
                            AppConstants.varchar100Type,
                            AppConstants.varchar100Type,
                            AppConstants.varchar100Type });
                } else {
                    activity.database.delete(AppConstants.placeTable, (String) null, (String[]) null);
                }
                activity.database.delete(AppConstants.placeTable, (String) null, (String[]) null);
                activity.savePlaces();

            }
        }
    }

}
