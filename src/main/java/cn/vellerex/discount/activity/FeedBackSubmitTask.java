/*
 * Posts the text held in the activity's params to the feedback URL in the background, parses the
 * reply with FeedbackSubmitParser and reports the outcome in a dialog. A first result item of type
 * "0" shows the reminder dialog and opens FeedBackListActivity, while any other type or a null
 * result shows the warning dialog.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.List;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.NoOpProgressListener;
import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;
import comm.base.utils.PagedList;

final class FeedBackSubmitTask extends AsyncTask {
	private FeedBackSubmitTextActivity activity;

	FeedBackSubmitTask(FeedBackSubmitTextActivity activity) {
		this.activity = activity;
	}

	private PagedList submitFeedBack(String... urls) {
		PagedList resultList = null;
		try {
			// A missing info value throws here; the catch re-enables submitting and null is
			// returned.
			if (!((String) activity.params.get(AppConstants.infoKey))
					.equals(activity.lastInput)) {
				// Recorded before the request, so a second tap does not send it twice; a send that
				// fails clears it, so the same text can be sent again.
				activity.lastInput = 
					(String) activity.params.get(AppConstants.infoKey);
				activity.app.getSettings();
				HttpRequest httpRequest = new HttpRequest(activity.params,
						urls[0], RequestMethod.POST);
				Object obj = HttpExecutor.execute(httpRequest,
						new FeedbackSubmitParser(activity), activity);
				if (obj == null)
					activity.lastInput = null;
				resultList = (PagedList) obj;
				return resultList;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			activity.canSubmit = true;
		}
		// Reached for a repeated text as well as a failure, so both show the warning dialog on
		// completion.
		return null;
	}

	@Override
	protected final Object doInBackground(Object... url) {
		return submitFeedBack((String[]) url);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		PagedList resultList = (PagedList) result;
		// Set before any branch, so every outcome, a repeat included, allows another tap.
		activity.canSubmit = true;
		if (resultList != null) {
			List values = resultList.getItems();
			// An empty item list shows nothing at all.
			if (values.size() > 0) {
				// Only the first item's type is checked.
				if (((SubmitTextState) values.get(0)).getType().equals(
						"0")) {
					DialogFactory
							.showDialog(
									2,
									activity
											.getString(R.string.text_notify_title),
									activity
											.getString(R.string.text_reminder_feedback),
									Constants.buildOptions(),
									new NoOpProgressListener(),
									activity.tag);
					Intent intent = new Intent(activity,
							FeedBackListActivity.class);
					activity.startActivity(intent);
				} else {
					DialogFactory
							.showDialog(
									2,
									activity
											.getString(R.string.text_notify_title),
									activity
											.getString(R.string.text_warning_feedback),
									Constants.buildOptions(),
									new NoOpProgressListener(),
									activity.tag);
				}
			}
		} else {
			DialogFactory.showDialog(
					2,
					activity.getString(R.string.text_notify_title),
					activity.getString(R.string.text_warning_feedback),
					Constants.buildOptions(),
					new NoOpProgressListener(), activity.tag);
		}
	}
}
