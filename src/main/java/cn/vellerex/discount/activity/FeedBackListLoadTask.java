/*
 * Loads one page of feedback replies for FeedBackListActivity: the background step posts the
 * activity's queryParams to the given URL, parses with ReplyInfoParser and returns null on any
 * failure. On completion, if the activity is still current, the footer is hidden, replies are
 * appended to feedBacks and handed to the adapter, and the page counter advances only when the
 * server reports more.
 */
package cn.vellerex.discount.activity;

import android.os.AsyncTask;

import java.util.List;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model2.ReplyInfo;
import cn.vellerex.discount.parser.ReplyInfoParser;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;
import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;
import comm.base.utils.PagedList;

final class FeedBackListLoadTask extends AsyncTask {
	private FeedBackListActivity activity;

	FeedBackListLoadTask(FeedBackListActivity activity) {
		this.activity = activity;
	}

	private PagedList fetchFeedBack(String... apiUrl) {
		PagedList resultList = null;
		try {
			activity.app.getSettings();
			HttpRequest httpRequest = new HttpRequest(activity.queryParams,
					apiUrl[0], RequestMethod.POST);
			Object obj = HttpExecutor.execute(httpRequest, new ReplyInfoParser(),
					activity);
			if (obj != null)
				resultList = (PagedList) obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null stands for both a failed request and an empty response; onPostExecute then only
		// hides the footer.
		return resultList;
	}

	@Override
	protected final Object doInBackground(Object... apiUrl) {
		return fetchFeedBack((String[]) apiUrl);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		PagedList replies = (PagedList) result;
		if (DiscountUtils.currentId.equals(activity.tag)) {
			activity.scrollListener.hideFooter();
			if (replies != null) {
				List<ReplyInfo> list = replies.getItems();
				boolean hasMore = replies.isHasMore();
				for (ReplyInfo feedback : list) {
					activity.feedBacks.add(feedback);
				}
				// Stores the app's feedback count under the key "FeekBack" after each successful
				// load.
				DiscountUtils.persistValue("FeekBack", new StringBuilder(
						String.valueOf(activity.app.getFeedbackCount())).toString(),
						activity);
				// The dialog fires only when the accumulated list is still empty, not when a later
				// page adds nothing.
				if (activity.feedBacks.size() == 0) {
					DialogFactory.showDialog(2,
							activity.getString(R.string.text_notify_title),
							activity.getString(R.string.text_notify_feedback),
							Constants.buildOptions(),
							new NoOpProgressListener(), activity.tag);
				}
				activity.feedBackAdapter.setItems(activity.feedBacks);
				activity.feedBackAdapter.notifyDataSetChanged();
				// Without hasMore the scroll listener is not re-armed here, so paging stops.
				if (hasMore) {
					activity.page++;
					activity.scrollListener.markHasMore();
				}
			}
		}
	}
}
