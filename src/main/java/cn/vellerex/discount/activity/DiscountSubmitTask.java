/*
 * Posts a discount request in the background for DiscountDetailItemsActivity, using its
 * extraParams and the URL passed to execute, then shows a dialog on the main thread.
 * requestDiscount reduces the server reply to "1", "0" or null. onPostExecute uses that value to
 * choose between the success text, the error text and the network-error dialog. The email address
 * shown in the first two comes from the activity.
 */
package cn.vellerex.discount.activity;

import android.os.AsyncTask;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.NoOpProgressListener;
import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;

final class DiscountSubmitTask extends AsyncTask {
    private DiscountDetailItemsActivity activity;

    DiscountSubmitTask(DiscountDetailItemsActivity activitY) {
        activity = activitY;
    }

    /**
     * Needs at least one parameter, because params[0] goes into the POST request. Returns "1" for
     * the reply "200", "0" for any other reply and null when the request fails.
     */
    private String requestDiscount(String... params) {
        String back = "1";
        try {
            activity.application.getSettings();
            // A null result makes the equals call throw, and the catch turns that into null, the
            // same as a network failure.
            Object result = HttpExecutor.execute( new HttpRequest(
                    activity.extraParams, params[0],
                    RequestMethod.POST), null,
                    activity);
            if (result.equals("200")) back = "1";
            else back = "0";
        } catch (Exception e) {
            e.printStackTrace();
            back = null;
        }
        return back;
    }


    @Override
    protected final Object doInBackground(Object... params) {
        // The cast only succeeds when execute was given a String array; a plain Object array here
        // would throw ClassCastException.
        return requestDiscount((String[]) params);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String finResult = (String) result;
        // null means the request failed, so the network-error dialog is shown instead of a reward
        // message.
        if (finResult != null) {
            if (!finResult.equals("1")) {
                DialogFactory.createDialogOrNull(2, activity.getString(R.string.error), activity.getString(R.string.reward_error) + activity.email+ activity.getString(R.string.reward_error2), Constants.buildOptions(), new NoOpProgressListener()).show();
            } else {
                DialogFactory.createDialogOrNull(2, activity.getString(R.string.error), activity.getString(R.string.reward_success) + activity.email+ activity.getString(R.string.reward_success2), Constants.buildOptions(), new NoOpProgressListener()).show();
            }
        } else {
            DialogFactory.showDialog(12, activity.getString(R.string.error), activity.getString(R.string.reward_networkerror), Constants.buildOptions(), new NoOpProgressListener(), activity.tag);
        }
    }

}
