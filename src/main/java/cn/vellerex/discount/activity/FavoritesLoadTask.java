/*
 * doInBackground runs off the UI thread. It opens the database into the activity's dataHelper and
 * turns each discount row with countSpare0 equal to "2" into a DiscountItem. For each item whose
 * date check passes, it adds the final date to the shared AppDataStore.records. onPostExecute then
 * hides the loading views, removes duplicates and resolves each item's main id through
 * DiscountUtils. It lays out the rows with a header item before each non-empty group and hands
 * them to a new FavoritesAdapter.
 */
package cn.vellerex.discount.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;

import comm.base.database.DatabaseHelper;
import comm.base.utils.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the stored favorites in the background and splits them into ended and active sections.
 */
final class FavoritesLoadTask extends AsyncTask {
	private FavoritesActivity activity;

	FavoritesLoadTask(FavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date now = new Date();
		String today = format.format(now);
		List favorites = new ArrayList();
		// The records list is replaced rather than cleared, so each load starts from an empty
		// list.
		AppDataStore.getInstance().records = new ArrayList();
		this.activity.dataHelper = new DatabaseHelper(AppConstants.dbPath);
		Cursor cursor = this.activity.dataHelper.query("select * from "
				+ AppConstants.discountInfoTable + " where countSpare0=?",
				new String[] { "2" });
		// The loop's moveToNext then steps through each row from the first, and an empty result
		// skips the loop.
		cursor.moveToPrevious();

		while (cursor.moveToNext()) {
			DiscountItem item = new DiscountItem();
			String value = cursor.getString(cursor
					.getColumnIndex(AppConstants.countIdColumn));
			item.id = value;
			value = cursor.getString(cursor
					.getColumnIndex(AppConstants.countNameColumn));
			item.name = value;
			value = cursor.getString(cursor
					.getColumnIndex(AppConstants.countContentColumn));
			item.content = value;
			value = cursor.getString(cursor
					.getColumnIndex(AppConstants.countPriceColumn));
			item.price = value;
			value = cursor.getString(cursor
					.getColumnIndex(AppConstants.countPicUrlColumn));
			item.picUrl = value;
			value = cursor.getString(cursor
					.getColumnIndex(AppConstants.countFinalDateColumn));
			item.finalDate = value;
			value = cursor.getString(cursor
					.getColumnIndex(AppConstants.countSpare2Column));
			item.mainId = value;
			value = cursor.getString(cursor
					.getColumnIndex(AppConstants.countSpare3Column));
			item.businessName = value;
			value = cursor.getString(cursor
					.getColumnIndex(AppConstants.countSpare1Column));
			item.shopId = value;
			favorites.add(item);
			// Every row goes into the result; the date check decides only whether its final date
			// is also recorded.
			boolean inRange = DeviceInfo.isDateInRange(today, item.finalDate);
			if (inRange) {
				AppDataStore.getInstance().records.add(item.finalDate);
			}
		}

		cursor.close();
		return favorites;
	}

	@Override
	protected final void onPostExecute(Object resultObject) {
		List favorites = (List) resultObject;
		ArrayList rows = new ArrayList();
		ArrayList activeItems = new ArrayList();
		ArrayList endedItems = new ArrayList();
		// The loading views are hidden even when the result is null.
		this.activity.loadingIcon.clearAnimation();
		this.activity.loadingIcon.setVisibility(View.GONE);
		this.activity.loadingBg.setVisibility(View.GONE);
		if (favorites != null) {
			favorites = DiscountUtils.removeDuplicates(favorites);
			Iterator favoriteIterator = favorites.iterator();

			while (favoriteIterator.hasNext()) {
				DiscountItem item = (DiscountItem) favoriteIterator.next();
				String mainName = DiscountUtils.resolveMainName(item.shopId,
						item.mainId);
				// The resolved name overwrites mainId. A result of "0" marks the item as ended,
				// and a null result drops the item from both groups.
				item.mainId = mainName;
				if (mainName != null && mainName.equals("0")) {
					endedItems.add(item);
				} else if (mainName != null) {
					activeItems.add(item);
				}
			}

			// These hold the row index of each group's header, or -1 when that group is empty.
			this.activity.selectedPosition = -1;
			this.activity.lastPosition = -1;
			if (endedItems.size() > 0) {
				this.activity.selectedPosition = 0;
				DiscountItem header = new DiscountItem();
				header.name = this.activity.getString(R.string.discountended);
				rows.add(header);
				Iterator endedIterator = endedItems.iterator();

				while (endedIterator.hasNext()) {
					DiscountItem item = (DiscountItem) endedIterator.next();
					rows.add(item);
				}
			}

			if (activeItems.size() > 0) {
				if (endedItems.size() > 0) {
					// With 2 ended items the rows are header, e1 and e2, so the active header sits
					// at index 3 = 2 + 1; with no ended items it sits at 0.
					this.activity.lastPosition = endedItems.size() + 1;
				} else {
					this.activity.lastPosition = 0;
				}

				DiscountItem header = new DiscountItem();
				header.name = this.activity.getString(R.string.discountactivated);
				rows.add(header);
				Iterator activeIterator = activeItems.iterator();

				while (activeIterator.hasNext()) {
					DiscountItem item = (DiscountItem) activeIterator.next();
					rows.add(item);
				}
			}

			MainApplication application = (MainApplication) this.activity
					.getApplication();
			// The activity serves both as the owning FavoritesActivity and as the Context for
			// inflation.
			FavoritesAdapter adapter = new FavoritesAdapter(this.activity, rows,
					this.activity, application.getHttpClient());
			this.activity.favoritesList.setAdapter(adapter);
		}
	}
}
