package cn.vellerex.discount.activity;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model2.ReplyInfo;
import cn.vellerex.discount.parser.ReplyInfoParser;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;
import comm.base.utils.PagedList;

/**
 * Posts to the URL in params[0] and counts replies that have a real id. It notifies when that
 * count exceeds the number stored under "FeekBack".
 */
final class FeedbackCountTask extends AsyncTask {

	FeedbackCountTask(BusinessFavoritesViewTabActivity activity) {
		this.activity = activity;
	}
	protected final Object doInBackground(Object aobj[]) {
		return fetchFeedback((String[])aobj);
	}

	protected final void onCancelled() {
		super.onCancelled();
	}

	protected final void onPostExecute(Object obj) {
		PagedList pagedlist = (PagedList)obj;
		// Null means the request failed or returned nothing, so nothing is counted.
		if(pagedlist == null) {
			return;
		}
		
		for(Object ob:pagedlist.getItems()) {
			
			
			ReplyInfo ri = (ReplyInfo)ob;
			
			// An id of "" or of the text "null" is not counted. Counts add to
			// activity.feedbackCount, so repeated runs accumulate.
			if(!ri.getId().equals("") && !ri.getId().equals("null")) {
				activity.feedbackCount++;
			}

			// This check runs once per item inside the loop. Reusing notification id 100 makes
			// each post replace the previous one.
			String f = DiscountUtils.persistValue("FeekBack", "", this.activity);
			if(activity.feedbackCount>0) {
				activity.app.setFeedbackCount(activity.feedbackCount);
				if((f =="") || (activity.feedbackCount > Integer.valueOf(f))) {

					Notification localNotification = new Notification(R.drawable.icon, null, System.currentTimeMillis());
					CharSequence localCharSequence1 = activity.getString(R.string.new_info_head);
					CharSequence localCharSequence2 = activity.getString(R.string.new_info_tail);
					localNotification.setLatestEventInfo(activity, localCharSequence1, localCharSequence2,PendingIntent.getActivity(activity, 0, new Intent(activity, FeedBackListActivity.class), 0));
					DiscountUtils.notificationManager.notify(100, localNotification);
				}
			}
		}
	}

	/**
	 * Any exception is printed and becomes null.
	 */
	private PagedList fetchFeedback(String as[]) {
		try {
			
			activity.app.getSettings();
			Object obj = HttpExecutor.execute(new HttpRequest(activity.feedbackParams,as[0], RequestMethod.POST),new ReplyInfoParser(), activity);
			if(obj != null) {
				return (PagedList)obj;
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private BusinessFavoritesViewTabActivity activity;
}
