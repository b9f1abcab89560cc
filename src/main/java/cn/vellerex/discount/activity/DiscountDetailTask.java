/*
 * Loads a shop's discounts for DiscountDetailActivity, using the activity's sortOrder field as the
 * state that links doInBackground to onPostExecute. Mode 2 with brandTicketUrl fetches the shop's
 * discount list remotely; onPostExecute then sets sortOrder to 0 and starts a second task with
 * "shopdetaildown". That task refreshes the city of already stored items, queues the new ones in
 * AppDataStore and sets mode 3, so its onPostExecute starts a download. The argument "2" reads
 * this shop's stored discounts for the current city (mode 1), and mode 4 with brandTicketUrl
 * fetches one more page and appends it.
 */
package cn.vellerex.discount.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.parser.DiscountItemParser;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;
import comm.base.utils.PagedList;

final class DiscountDetailTask extends AsyncTask {
	private DiscountDetailActivity activity;

	DiscountDetailTask(DiscountDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		return fetchDetail((String[]) paramArrayOfParams);
	}

	/**
	 * Returns the parsed page only for the two remote modes; the local modes return null and leave
	 * their results in activity fields, so onPostExecute decides from sortOrder rather than from
	 * the result.
	 */
	private PagedList fetchDetail(String... paramArrayOfString) {
		PagedList localPagedList = null;
		PagedList tempList;
		// Remote fetch for the shop list. onPostExecute then sets sortOrder to 0, stores the items
		// in itemList and starts the "shopdetaildown" run.
		if (activity.sortOrder == 2 && ApiUrls.brandTicketUrl.equals(paramArrayOfString[0])) {
			try {
				activity.app.getSettings();
				localPagedList = (PagedList) HttpExecutor
						.execute(new HttpRequest(activity.cache,
								paramArrayOfString[0],
								RequestMethod.REQUEST_B),
								new DiscountItemParser(), activity);
			} catch (Exception localException) {
				localException.printStackTrace();
				localPagedList = null;
			}
		} else if ("shopdetaildown".equals(paramArrayOfString[0])) {
			// Mode 3 is set here, before the loop, so onPostExecute takes the download branch even
			// when no item is new.
			activity.sortOrder = 3;
			AppDataStore.getInstance().setItems(new ArrayList<DiscountItem>());
			for (int i = 0; i < activity.itemList.size(); i++) {
				Cursor mCursor = activity.db.query("select countSpare5 from lp_discount_info where countId=? ",
						new String[] { ((DiscountItem) activity.itemList.get(i)).id });
				// An item already in lp_discount_info only gets countSpare5 set to the current
				// city id; only items with no row are queued in AppDataStore for download.
				if (mCursor.getCount() > 0) {
					mCursor.moveToFirst();
					ContentValues values = new ContentValues();
					values.put(AppConstants.countSpare5Column, activity.app.getCityId());
					
					activity.db.update("lp_discount_info", values, "countId=?", new String[] { ((DiscountItem) activity.itemList.get(i)).id });
				} else {
					AppDataStore.getInstance().getItems()
							.add((DiscountItem) activity.itemList.get(i));
				}
				mCursor.close();
			}
			return null;
		} else if ("2".equals(paramArrayOfString[0])) {
			// items is replaced, not appended to, so the list shows only what this query returns.
			activity.sortOrder = 1;
			activity.items = new ArrayList<DiscountItem>();
			//要找此商家当前城市拥有的优惠
			Cursor mCursor = activity.db.query("select * from " + AppConstants.discountInfoTable
					+ " where  countSpare1=? and countSpare5= ?",
					new String[] { activity.businessId, activity.app.getCityId() });
			Log.e("List", activity.businessId + activity.app.getCityId() + "{}");
			if (mCursor.getCount() > 0) {
				// After the query the cursor sits before the first row, so the while loop reads
				// every row from the first.
				mCursor.moveToPrevious();
				while (mCursor.moveToNext()) {
					DiscountItem item = new DiscountItem();
					item.id = mCursor.getString(mCursor.getColumnIndex(AppConstants.countIdColumn));
					item.name = mCursor.getString(mCursor.getColumnIndex(AppConstants.countNameColumn));
					item.content = mCursor.getString(mCursor.getColumnIndex(AppConstants.countContentColumn));
					item.finalDate = mCursor.getString(mCursor.getColumnIndex(AppConstants.countFinalDateColumn));
					item.price = mCursor.getString(mCursor.getColumnIndex(AppConstants.countPriceColumn));
					item.picUrl = mCursor.getString(mCursor.getColumnIndex(AppConstants.countPicUrlColumn));
					item.shopId = mCursor.getString(mCursor.getColumnIndex(AppConstants.countSpare1Column));//商家id
					item.spare5 = mCursor.getString(mCursor.getColumnIndex(AppConstants.countSpare5Column));//cityid
					activity.items.add(item);
				}
			} 
			mCursor.close();
			return null;
		} else {
			// A failed load-more request falls through to the null result below, which
			// onPostExecute treats as no more data.
			if (activity.sortOrder == 4 && ApiUrls.brandTicketUrl.equals(paramArrayOfString[0])) {//加载更多
				try {
					activity.app.getSettings();
					tempList = (PagedList) HttpExecutor
							.execute(new HttpRequest(activity.cache,
									paramArrayOfString[0],
									RequestMethod.REQUEST_B),
									new DiscountItemParser(), activity);
					return tempList;
				} catch (Exception localException) {
					localException.printStackTrace();
				}
			}
			// Any other argument and mode combination also yields null.
			localPagedList = null;
		}
		return localPagedList;
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		PagedList localPagedList = (PagedList) paramObject;
		// Results are dropped when the activity's tag is no longer the current screen id, so a
		// finished task does not touch a screen the user has left.
		if (DiscountUtils.currentId.equals(activity.tag)) {
			activity.online = true;
			activity.footerView.setVisibility(View.GONE);
			
			if (activity.leftImage.isShown()) {
				activity.leftImage.clearAnimation();
			}
			activity.leftImage.setVisibility(View.GONE);
			activity.rightImage.setVisibility(View.GONE);
			
			// A null remote result in mode 2 matches no branch, so only the empty-list check below
			// runs.
			if (localPagedList != null && activity.sortOrder == 2) {
				activity.sortOrder = 0;
				activity.itemList = localPagedList.getItems();
				new DiscountDetailTask(activity).execute(new String[] { "shopdetaildown" });
			} else if (activity.sortOrder == 1) {//按照商家Id查询
				DiscountDetailActivity.reloadItems(activity);
				
				activity.listView.setAdapter(activity.adapter);
			} else if (activity.sortOrder == 3) {//下载
				if (AppDataStore.getInstance().getItems().size() > 0) {
					// With items queued, settings are disabled and the user id set to the shop
					// name before the download state is prepared; with none queued, dialog 4 shows
					// the no-shops message.
					activity.app.setEnabled(false);
					activity.app.setUserId(activity.businessName);
					activity.downloadState.onPrepare();
				} else {
					DialogFactory
							.showDialog(
									4,
									activity.getString(R.string.alert_title),
									activity.getString(R.string.no_shops_in_collection),
									Constants.buildOptions(),
									activity.dialogListener, activity.tag);
				}
			}
			
			else if (activity.sortOrder == 4) {//加载更多
				if (localPagedList != null && localPagedList.getItems().size() != 0) {
					List<DiscountItem> itemList = localPagedList.getItems();
					// hasMore is read before the items are appended; when true, page advances by
					// one, for example from 2 to 3, and the footer's text shows while its loading
					// layout hides.
					boolean hasMore = localPagedList.isHasMore();
					for (DiscountItem item: itemList) {
						activity.items.add(item);
					}
					DiscountDetailActivity.reloadItems(activity);
					activity.adapter.notifyDataSetChanged();
					
					if (hasMore) {
						activity.page++;
						activity.footerView.setVisibility(View.VISIBLE);
						activity.footerText.setVisibility(View.VISIBLE);
						activity.footerLayout.setVisibility(View.GONE);
					}
				} else {
					try {
						// The no-discounts dialog uses request code -1 and the extended button
						// set, and is skipped while leftImage is shown.
						if (!activity.leftImage.isShown()) {
							DialogFactory.showDialog(-1,
									activity.getString(R.string.alert_title),
									activity.getString(R.string.no_req_discounts),
									Constants.buildExtendedOptions(),
									activity.dialogListener,
									activity.tag);
						}
					} catch (Exception localException2) {
					}
				}
					
			}
			// Runs after every branch. An empty list shows the offline dialog when there is no
			// network and statusView when there is.
			if (activity.items.size() == 0) {//没有商家优惠信息
				if (!DeviceInfo.isNetworkAvailable(activity)) {
					DialogFactory
							.showDialog(
									5,
									activity.getString(R.string.alert_title),
									activity.getString(R.string.no_internet_warning),
									Constants.buildOptions(),
									activity.dialogListener, activity.tag);
				} else {
					activity.statusView.setVisibility(View.VISIBLE);
				}
			} else {
				activity.statusView.setVisibility(View.GONE);
			}
		}

	}
}
