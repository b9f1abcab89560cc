/*
 * Fetches reply records in the background for the favorites tab screen and counts how many carry a
 * reply. doInBackground posts the activity's feedbackParams to the first URL through HttpExecutor
 * with a ReplyInfoParser. onPostExecute then runs on the UI thread. It adds one to the activity's
 * feedbackCount for each item with reply text and stores the running total on the application
 * object. When the total is above the value persisted under "FeekBack", it posts a notification
 * that opens FeedBackListActivity.
 */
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

final class FeedbackCountTask extends AsyncTask {

	FeedbackCountTask(BusinessFavoritesViewTabActivity activity) {
		this.activity = activity;
	}
	protected final Object doInBackground(Object urls[]) {
		return fetchFeedback((String[])urls);
	}

	protected final void onCancelled() {
		super.onCancelled();
	}

	protected final void onPostExecute(Object obj) {
		PagedList pagedlist = (PagedList)obj;
		// A null result means the request threw or returned nothing, and the activity's count is
		// left unchanged.
		if(pagedlist == null) {
			return;
		}
		
		for(Object item:pagedlist.getItems()) {
			
			
			ReplyInfo reply = (ReplyInfo)item;
			
			// The empty string and the literal text "null" are both treated as no reply.
			if(!reply.getReply().equals("") && !reply.getReply().equals("null")) {
				activity.feedbackCount++;
			}

			String seenCount = DiscountUtils.persistValue("FeekBack", "", this.activity);
			if(activity.feedbackCount>0) {
				activity.app.setFeedbackCount(activity.feedbackCount);
				if((seenCount =="") || (activity.feedbackCount > Integer.valueOf(seenCount))) {

					Notification notification = new Notification(R.drawable.icon, null, System.currentTimeMillis());
					notification.setLatestEventInfo(activity, activity.getString(R.string.new_info_head), activity.getString(R.string.new_info_tail),PendingIntent.getActivity(activity, 0, new Intent(activity, FeedBackListActivity.class), 0));
					// Because the id is always 100, each later notify replaces the earlier
					// notification instead of stacking a new one.
					DiscountUtils.notificationManager.notify(100, notification);
				}
			}
		}
	}

	private PagedList fetchFeedback(String urls[]) {
		try {
			
			activity.app.getSettings();
			Object obj = HttpExecutor.execute(new HttpRequest(activity.feedbackParams,urls[0], RequestMethod.POST),new ReplyInfoParser(), activity);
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
