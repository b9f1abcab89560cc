/*
 * Sends the activity's selectedMap as a POST to the URL given to execute, and reports the outcome
 * in a dialog once the task returns to the UI thread. submitCombination turns the response status
 * into "1", "0" or null, and onPostExecute chooses one of three messages from that value. The two
 * status messages wrap activity.email. Nothing is shown unless DiscountUtils reports
 * CombinationActivity as the current screen, so a result that arrives after the user has left is
 * dropped.
 */
package cn.vellerex.discount.activity;

import android.os.AsyncTask;

import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;

import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;

final class CombinationSubmitTask extends AsyncTask {

	private CombinationActivity activity;
	
	CombinationSubmitTask(CombinationActivity activity) { 
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// Only params[0] is read, as the target URL.
		return submitCombination((String[])params);
	}

	/**
	 * getSettings runs before the request is built from selectedMap. Status "200" maps to "1"
	 * and any other status maps to "0"; a failed request gives null.
	 */
	private String submitCombination(String... urls) {
		String combinationOne = null;
		try {
			activity.app.getSettings();
			HttpRequest httpRequest = new HttpRequest(activity.selectedMap, urls[0], RequestMethod.POST);
			Object status = HttpExecutor.execute(httpRequest, null, activity);
			if(status.equals("200")) {
				return "1";
			} else {
				return "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return combinationOne;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String successString = (String) result;
		// null, "1" and any other value each get their own message, and the null case goes through
		// showDialog with activity.tag rather than createDialogOrNull.
		if (DiscountUtils.isCurrent("CombinationActivity")) {
			if (successString != null) {
				// Example: a status of "500" becomes "0" in submitCombination and lands in this
				// branch.
				if (!successString.equals("1")) {
					DialogFactory.createDialogOrNull(2, activity.getString(2131230761), 
						(new StringBuilder(activity.getString(2131230799))).append(activity.email).append(activity.getString(2131230800))
						.toString(), Constants.buildOptions(), new NoOpProgressListener()).show();
				} else {
					DialogFactory.createDialogOrNull(2, activity.getString(2131230761), 
						(new StringBuilder(activity.getString(2131230801))).append(activity.email).append(activity.getString(2131230802))
						.toString(), Constants.buildOptions(), new NoOpProgressListener()).show();
				}
			} else {
				DialogFactory.showDialog(2, activity.getString(2131230761), 
					activity.getString(2131230803), Constants.buildOptions(), 
					new NoOpProgressListener(), activity.tag);
			}
		}
	}
}
