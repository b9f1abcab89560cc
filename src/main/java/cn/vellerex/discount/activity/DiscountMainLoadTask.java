/*
 * Loads the main screen's city and brand lists in the background and mirrors them into the
 * lp_discount_main_info table. The first argument picks the work: the disbrand URL fetches a
 * PagedList, "insert" saves pendingList, and anything else reads the current city's rows into
 * cityList and brandList. onPostExecute shows the lists. After a non-empty network result it sets
 * pageIndex to 5 and starts an "insert" task to save them.
 */
package cn.vellerex.discount.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model2.PageQuery;
import cn.vellerex.discount.parser.PrintInfoParser;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;
import comm.base.utils.Constants;
import comm.base.utils.DialogFactory;
import comm.base.utils.PagedList;

/**
 * 商家列表加载类
 */
final class DiscountMainLoadTask extends AsyncTask<Object, Object, Object> {

	private DiscountMainActivity	activity;

	DiscountMainLoadTask(DiscountMainActivity activity){
		this.activity = activity;
	}

	/**
	 * Only the network path can return a PagedList; the other two paths return null and act on the
	 * activity's fields.
	 */
	private PagedList loadDiscounts(String... strs) {
		if (ApiUrls.disbrandUrl.equals(strs[0])) {
			try {
				this.activity.application.getSettings();
				Object object = HttpExecutor.execute(new HttpRequest(this.activity.params, strs[0], RequestMethod.DEFAULT), new PrintInfoParser(), this.activity);
				if (object != null) {
					return (PagedList) object;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		else if ("insert".equals(strs[0])) {
			// The table is wiped only when there is data to write, so an empty pendingList keeps
			// the old cache.
			if (this.activity.pendingList.size() > 0) {
				this.activity.cacheStore.delete(("lp_discount_main_info "), null, null);
			}
			for (int i = 0; i < this.activity.pendingList.size(); i++) {
				// After the wipe, a row is found only when pendingList repeats a position, and
				// then the later entry overwrites the earlier one.
				Cursor cursor = this.activity.cacheStore.query("select mainId from lp_discount_main_info where mainId=? ", new String[] { this.activity.pendingList.get(i).getPosition() });
				ContentValues values = new ContentValues();
				values.put(AppConstants.mainIdColumn, this.activity.pendingList.get(i).getPosition());
				values.put(AppConstants.mainSpare0Column, this.activity.pendingList.get(i).getPage());
				values.put(AppConstants.mainSpare1Column, this.activity.pendingList.get(i).getQuery());
				values.put(AppConstants.mainInfoColumn, this.activity.pendingList.get(i).getOrderBy());
				values.put(AppConstants.mainImageUrlColumn, this.activity.pendingList.get(i).getKeyword());
				// Tagging each row with the current city id lets the cache read select rows by
				// city.
				values.put(AppConstants.mainSpare2Column, this.activity.application.getCityId());
				if (cursor.getCount() <= 0) {
					this.activity.cacheStore.insert("lp_discount_main_info", values);
				} else {
					this.activity.cacheStore.update("lp_discount_main_info", values, "mainId=?", new String[] { this.activity.pendingList.get(i).getPosition() });
				}
				cursor.close();
			}
		} 
		else {
			this.activity.pageIndex = 1;
			Cursor cursor = this.activity.cacheStore.query("select * from lp_discount_main_info where mainSpare2=?", new String[] { this.activity.application.getCityId() });
			if (cursor.getCount() > 0) {
				// moveToPrevious leaves the cursor before the first row, so the loop's first
				// moveToNext lands on row 0.
				cursor.moveToPrevious();
				// Rows are added to the existing lists without clearing them first.
				while (cursor.moveToNext()) {
					PageQuery pageQuery = new PageQuery();
					pageQuery.setPosition(cursor.getString(cursor.getColumnIndex(AppConstants.mainIdColumn)));
					pageQuery.setQuery(cursor.getString(cursor.getColumnIndex(AppConstants.mainSpare1Column)));
					pageQuery.setPage(cursor.getString(cursor.getColumnIndex(AppConstants.mainSpare0Column)));
					pageQuery.setKeyword(cursor.getString(cursor.getColumnIndex(AppConstants.mainImageUrlColumn)));
					pageQuery.setOrderBy(cursor.getString(cursor.getColumnIndex(AppConstants.mainInfoColumn)));
					// As on the network path: type "0" goes to cities, any other to brands unless excluded.
					if (!"0".equals(pageQuery.getPage())) {
						if (!DiscountMainActivity.isExcluded(pageQuery.getPosition())) {
							this.activity.brandList.add(pageQuery);
						}
					} else {
						this.activity.cityList.add(pageQuery);
					}
				}
			}
			cursor.close();
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... str) {
		// execute(new String[]{...}) passes that array as the varargs array itself, so this cast
		// succeeds.
		return loadDiscounts((String[]) str);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object data) {
		PagedList pagedList = (PagedList) data;
		// Results apply only while this activity's tag equals DiscountUtils.currentId; otherwise
		// they are dropped.
		if (DiscountUtils.currentId.equals(this.activity.tag)) {
			if (this.activity.titleLogo.isShown()) {
				this.activity.titleLogo.clearAnimation();
			}
			this.activity.titleLogo.setVisibility(View.GONE);
			this.activity.backButton.setVisibility(View.GONE);
			if (this.activity.hasNetwork) {
				if (pagedList != null && pagedList.getItems().size() > 0) {
					// pendingList keeps the full response for saving, and both lists are rebuilt
					// from it rather than appended to.
					this.activity.pendingList = pagedList.getItems();
					this.activity.cityList = new ArrayList<PageQuery>();
					this.activity.brandList = new ArrayList<PageQuery>();
					this.activity.cityList.clear();
					for (PageQuery item : this.activity.pendingList) {
						if (item.getPage().equals("0")) {
							this.activity.cityList.add(item);
						} else {
							if (!DiscountMainActivity.isExcluded(item.getPosition())) {
								this.activity.brandList.add(item);
							}
						}
					}
					this.activity.topAdapter.setItems(this.activity.cityList);
					this.activity.topAdapter.notifyDataSetChanged();
					this.activity.bottomAdapter.setItems(this.activity.brandList);
					this.activity.bottomAdapter.notifyDataSetChanged();
					// pageIndex 5 stops the failure dialog when the follow-up insert task, which
					// returns null, reaches onPostExecute.
					this.activity.pageIndex = 5;
					new DiscountMainLoadTask(this.activity).execute(new String[] { "insert" });
					return;
				}
				// An empty or failed network load shows the location failure dialog unless
				// pageIndex is already 5.
				if (this.activity.pageIndex != 5) {
					DialogFactory.showDialog(-1, this.activity.getString((R.string.app_name)), this.activity.getString(R.string.custom_location_failure), Constants.buildExtendedOptions(),
							this.activity.resultCallback, this.activity.tag);
				}
			} else {
				// Without network, the adapters show whatever the cache read filled in.
				this.activity.topAdapter.setItems(this.activity.cityList);
				this.activity.topAdapter.notifyDataSetChanged();
				this.activity.bottomAdapter.setItems(this.activity.brandList);
				this.activity.bottomAdapter.notifyDataSetChanged();
			}
		}
	}

}
