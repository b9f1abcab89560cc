/*
 * Runs the open report off the main thread. HttpExecutor posts openParams to the URL given as the
 * first execute argument, with the tab screen as context. Any exception is printed and gives null.
 */
package cn.vellerex.discount.activity;

import android.os.AsyncTask;

import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;

/**
 * Sends the app-open report with the REQUEST_D method; the reply is not used by onPostExecute.
 */
final class BusinessOpenReportTask extends AsyncTask {
	private BusinessFavoritesViewTabActivity activity;
	
	BusinessOpenReportTask(BusinessFavoritesViewTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		// The cast holds because the caller passes a String array.
		return fetchString((String[]) paramArrayOfParams);
	}

	private String fetchString(String... paramArrayOfString) {
		String str = null;
		try {
			activity.settings.getSettings();
			str = (String) HttpExecutor.execute(new HttpRequest(activity.openParams,
					paramArrayOfString[0], RequestMethod.REQUEST_D), null, activity);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return str;
	}

	@Override
	protected final void onPostExecute(Object object) {
	}
}
