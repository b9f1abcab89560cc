/*
 * Fetches discount items for DiscountDetailItemsActivity in the background and merges them into
 * its items list. A request is made only when the activity's flag is "1"; any other flag, or a
 * failed request, yields null. Results apply only while the activity is the current screen; items
 * whose id matches one in collectedItems are marked selected, and the gallery is refreshed when
 * the list is non-empty.
 */
package cn.vellerex.discount.activity;

import android.os.AsyncTask;

import java.util.List;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.parser.DiscountItemParser;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;
import comm.base.utils.PagedList;

final class DiscountItemsLoadTask extends AsyncTask {
	private DiscountDetailItemsActivity activity;

	DiscountItemsLoadTask(DiscountDetailItemsActivity activity) {
		this.activity = activity;
	}

	private PagedList fetchDiscountItems(String... url) {
		PagedList resultList = null;

		// Flag "1" comes from OpenDiscountItemsClickListener when its source screen was loading;
		// other flags return null at once.
		if ("1".equals(activity.flag)) {
			try {
				activity.application.getSettings();
				HttpRequest httpRequest = new HttpRequest(
						activity.requestParams, url[0], RequestMethod.POST);
				Object entity = HttpExecutor.execute(httpRequest, new DiscountItemParser(),
						activity);
				resultList = (PagedList) entity;
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return resultList;
	}

	@Override
	protected final Object doInBackground(Object... url) {
		return fetchDiscountItems((String[]) url);
	}

	@Override
	protected final void onPostExecute(Object result) {
		PagedList resultList = (PagedList) result;
		// A result for a screen that is no longer current is dropped.
		if (DiscountUtils.currentId.equals(activity.tag)) {
			activity.hideHint();
			if (resultList != null && "1".equals(activity.flag)) {
				for (DiscountItem item : (List<DiscountItem>) resultList
						.getItems()) {
					for (DiscountItem loaded : (List<DiscountItem>) activity.collectedItems) {
						// Only sets selected here, never clears it.
						if (item.id.equals(loaded.id))
							item.selected = true;
					}
					activity.items.add(item);
				}
				if (activity.items.size() > 0)
					activity.refreshGallery();
			} else {
				try {
					// With flag "3" the result is null, so this error dialog appears unless the
					// loading view is still shown.
					if (resultList == null && !activity.loadingView.isShown()) {
						DialogFactory.showDialog(-1,
								activity.getString(R.string.text_notify_title),
								activity.getString(R.string.text_tickets_data_error),
								Constants.buildExtendedOptions(),
								new DiscountDetailItemsDialogListener(activity),
								activity.tag);
					}
				} catch (Exception exception) {
				}
			}
		}
	}
}
