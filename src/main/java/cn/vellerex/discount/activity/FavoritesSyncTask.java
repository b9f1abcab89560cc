/*
 * Syncs the favourites screen's discount list in two passes of this task. The first pass, run with
 * ApiUrls.allTicketUrl, posts activity.params and parses the reply into a PagedList. onPostExecute
 * stores that list's items in activity.discountList and starts a second task with an empty URL.
 * Any other URL takes the local pass, which looks up each item in the lp_discount_info table,
 * updating rows already there and collecting the rest in AppDataStore. Its null result then either
 * calls downloadService.onPrepare for the collected items or, when there are none, shows a notice
 * on the favourites or main screen.
 */
package cn.vellerex.discount.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.parser.DiscountItemParser;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;

import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;
import comm.base.utils.PagedList;

final class FavoritesSyncTask extends AsyncTask {

	private BusinessFavoritesViewTabActivity activity;

	FavoritesSyncTask(BusinessFavoritesViewTabActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return syncFavorites((String[]) params);
	}

	private PagedList syncFavorites(String... urls) {
		String url = urls[0];
		PagedList pagedList = null;
		// 本地已有的记录只更新，新记录加入列表
		if (!ApiUrls.allTicketUrl.equals(url)) {
			// A fresh list is installed first, so items gathered by an earlier sync are not taken
			// as new in onPostExecute.
			AppDataStore.getInstance().setItems(new ArrayList<DiscountItem>());

			for (int i = 0; i < this.activity.discountList.size(); i++) {
				Cursor cursor = this.activity.dbHelper
						.query("select countSpare5 from lp_discount_info where countId=?",
								new String[] { ((DiscountItem) this.activity.discountList.get(i)).id });
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					ContentValues cv = new ContentValues();
					cv.put(AppConstants.countSpare5Column,
							this.activity.settings.getCityId());
					this.activity.dbHelper.update("lp_discount_info", cv, "countId=?",
							new String[] { ((DiscountItem) this.activity.discountList.get(i)).id });
				} else {
					AppDataStore.getInstance().getItems().add((DiscountItem) activity.discountList.get(i));
				}
				cursor.close();
			}
			// The local pass always returns null, so onPostExecute takes its else branch and
			// starts no further task.
			return null;
		} else {
			try {
				HttpRequest httpRequest = new HttpRequest(this.activity.params, url,
						RequestMethod.POST);
				pagedList = (PagedList) HttpExecutor.execute(httpRequest,
						new DiscountItemParser(), this.activity);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A failed request also yields null, which skips the local pass and goes straight to
			// checking the items already in AppDataStore.
			return pagedList;
		}
	}

	@Override
	protected final void onPostExecute(Object object) {
		PagedList result = (PagedList) object;
		// This is set after either pass, so it is already true after the network pass, before the
		// local pass has run.
		this.activity.syncDone = true;
		if (result != null) {
			this.activity.discountList = result.getItems();
			Log.e("List", new StringBuilder(String.valueOf(this.activity.discountList
					.size())).append("listsize").toString());
			new FavoritesSyncTask(this.activity)
					.execute(new String[] { "" });
		} else {
			if (AppDataStore.getInstance().getItems().size() > 0) {

				// New coupons of the favourite shops: their images download as in the shop screen.
				this.activity.settings.setEnabled(false);
				this.activity.downloadService.onPrepare();
			} else {
				if (DiscountUtils.currentId
						.equals("FavoritesActivity")
						|| DiscountUtils.currentId
								.equals("DiscountMainActivity")) {
					this.activity.dialog = DialogFactory.createDialog(
							4,
							this.activity
									.getString(2131230761),
							this.activity
									.getString(2131230774),
							Constants.buildOptions(), null);

					if (this.activity.dialog != null) {
						this.activity.dialog.show();
					}
				}
			}
		}
	}
}
