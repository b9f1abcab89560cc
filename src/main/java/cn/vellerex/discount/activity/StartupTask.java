/*
 * Runs MainActivity's startup work in the background and then moves to the first real screen.
 * runStartup copies the bundled city and discount databases and moves temp files. On first launch
 * it sends a GET with the device parameters to the URL given to execute, and it clears broken
 * images once. It returns the server reply, STATE_ON when no request was made, or null on any
 * exception. onPostExecute writes FKEY only for a STATE_OFF reply, then opens either the place
 * picker or the favorites tabs and finishes MainActivity.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;
import comm.base.utils.Constants;
import comm.base.utils.ResourceCopier;

final class StartupTask extends AsyncTask {
    private MainActivity activity;

    StartupTask(MainActivity activitY) {
        activity = activitY;
    }

    private String runStartup(String... params) {
        String updateResult = Constants.STATE_ON;
        try {
            // copy the prepopulated databases
            new ResourceCopier(activity).copyCityDb(
                    AppConstants.cityDbPath, AppConstants.dataDir);
            new ResourceCopier(activity).copyDiscountDb(
                    AppConstants.dbPath, AppConstants.dataDir);
            DiscountUtils.moveTempFiles();
            boolean needsUpdate = MainActivity.isFirstLaunch(activity);
            if (needsUpdate) {
                // Device parameters are filled first because the HttpRequest is built from
                // activity.params.
                MainActivity.fillDeviceParams(activity);
                // load the latest from the server
                activity.application.getSettings();
                Object result = HttpExecutor
                        .execute( new HttpRequest(
                                activity.params, params[0],
                                RequestMethod.GET), null,
                                activity);
                updateResult = (String) result;
            }

            // The block runs when persistValue for FileComp does not return "1"; it then writes
            // "1" for FileComp and AOUTDELETE before removing broken images.
            if(!DiscountUtils.persistValue("FileComp", "",activity).equals("1"))
            {
                DiscountUtils.persistValue("FileComp", "1",activity);
                DiscountUtils.persistValue("AOUTDELETE", "1",activity);
                DiscountUtils.removeBrokenImages();
            }

        } catch (Exception e) {
            updateResult = null;
            e.printStackTrace();
        }
        return updateResult;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return runStartup((String[]) params);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String startupResult = (String) result;
        // A null result from a failed startup skips the preference write but still navigates.
        if (startupResult != null
                && startupResult.equals(Constants.STATE_OFF)) {
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("FKEY", Constants.STATE_ON);
            editor.commit();
        }
        final boolean placeNotChosen = !DiscountUtils.persistValue("PlaceFirst",
                "",activity).equals("1")
               ;

        // The PlaceFirst value decides where to go: any value other than "1" opens
        // PlaceFirstActivity.
        if (placeNotChosen) {
            // no place chosen yet: go to the place picker
            Intent intent = new Intent(activity, PlaceFirstActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, BusinessFavoritesViewTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
