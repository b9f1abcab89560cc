/*
 * Loads discount items for a CombinationActivity in the background and updates its list on the
 * main thread. The activity's sortOrder field chooses both the background branch and the
 * onPostExecute branch. With sortOrder 2, a POST to brandTicketUrl fetches items; onPostExecute
 * stores them as selectedItems and starts a second task with "shopdetaildown", which tags stored
 * rows with the city id and collects the rest. The parameter "2" reads matching rows from the
 * local table instead, and sortOrder 4 with brandTicketUrl fetches one more page. The background
 * step writes sortOrder itself so that the matching post-execute branch runs.
 */
package cn.vellerex.discount.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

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
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;
import comm.base.utils.PagedList;

import java.util.ArrayList;
import java.util.List;

final class CombinationDataTask extends AsyncTask
{
  /**
   * The task reads and writes the activity's fields (sortOrder, items, selectedItems, page)
   * directly, so the activity's state is shared between both threads of the task.
   */
  private CombinationActivity activity;

  CombinationDataTask(CombinationActivity activity)
  {
    this.activity = activity;
  }

  private PagedList queryShopData(String... params)
  {
    PagedList result;
    // The network branch runs only when sortOrder is 2 and the first parameter is exactly
    // brandTicketUrl; the request body comes from activity.cache.
    if ((this.activity.sortOrder == 2) && (ApiUrls.brandTicketUrl.equals(params[0])))
    {
      try
      {
        this.activity.app.getSettings();
        result = (PagedList)HttpExecutor.execute(new HttpRequest(this.activity.cache, params[0], RequestMethod.POST), new DiscountItemParser(), this.activity);
      }
      catch (Exception e)
      {
        // Any failure, in the network call or in parsing, becomes a null result, and onPostExecute
        // then skips the chaining step.
        e.printStackTrace();
        result = null;
      }
    }
    else
    {
      if ("shopdetaildown".equals(params[0]))
      {
        // Set here so onPostExecute takes the sortOrder 3 branch; the task that chained this one
        // had reset it to 0.
        this.activity.sortOrder = 3;
        // A fresh list, so the size checked later counts only the items found missing in this
        // pass.
        AppDataStore.getInstance().setItems(new ArrayList());
        // Items already stored are marked with the current key, the others are collected as new
        for (int i = 0; i < this.activity.selectedItems.size(); i++)
        {
          // One query per selected item, matched by id; for example, three selected items cost
          // three queries plus one update per row found.
          Cursor cursor = this.activity.db.query("select countSpare5 from lp_discount_info where countId=? ",
              new String[] { ((DiscountItem)this.activity.selectedItems.get(i)).id });
          if (cursor.getCount() > 0)
          {
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            values.put(AppConstants.countSpare5Column, this.activity.app.getCityId());
            this.activity.db.update("lp_discount_info", values, "countId=?",
                new String[] { ((DiscountItem)this.activity.selectedItems.get(i)).id });
          }
          else
          {
            AppDataStore.getInstance().getItems().add((DiscountItem)this.activity.selectedItems.get(i));
          }
          cursor.close();
        }
        // No result is needed, because the sortOrder 3 branch reads the collected list from
        // AppDataStore.
        return null;
      }
      if ("2".equals(params[0]))
      {
        this.activity.sortOrder = 1;
        // The list is replaced, not appended, so each reload shows only the stored rows.
        this.activity.items = new ArrayList();
        // Rows must match the activity's businessId in countSpare1 and the current city id in
        // countSpare5, the same column the "shopdetaildown" pass writes, so items tagged there
        // show up here.
        Cursor cursor = this.activity.db.query("select * from " + AppConstants.discountInfoTable
            + " where  countSpare1=? and countSpare5= ?", new String[] { this.activity.businessId, this.activity.app.getCityId() });
        Log.e("List", new StringBuilder(String.valueOf(this.activity.businessId)).append(this.activity.app.getCityId()).append("{}").toString());
        if (cursor.getCount() > 0)
        {
          cursor.moveToPrevious();
          while (cursor.moveToNext())
          {
            DiscountItem item = new DiscountItem();
            item.id = cursor.getString(cursor.getColumnIndex(AppConstants.countIdColumn));
            item.name = cursor.getString(cursor.getColumnIndex(AppConstants.countNameColumn));
            item.content = cursor.getString(cursor.getColumnIndex(AppConstants.countContentColumn));
            item.spare4 = cursor.getString(cursor.getColumnIndex(AppConstants.countSpare4Column));
            item.finalDate = cursor.getString(cursor.getColumnIndex(AppConstants.countFinalDateColumn));
            item.price = cursor.getString(cursor.getColumnIndex(AppConstants.countPriceColumn));
            item.picUrl = cursor.getString(cursor.getColumnIndex(AppConstants.countPicUrlColumn));
            // countSpare1 holds the shop id that the query filters on.
            item.shopId = cursor.getString(cursor.getColumnIndex(AppConstants.countSpare1Column));
            item.spare5 = cursor.getString(cursor.getColumnIndex(AppConstants.countSpare5Column));
            this.activity.items.add(item);
          }
        }
        cursor.close();
        result = null;
      }
      else
      {
        // The paging branch sends the same request as the sortOrder 2 branch, but its result goes
        // straight to onPostExecute to be appended.
        if ((this.activity.sortOrder == 4) && (ApiUrls.brandTicketUrl.equals(params[0])))
        {
          try
          {
            this.activity.app.getSettings();
            return (PagedList)HttpExecutor.execute(new HttpRequest(this.activity.cache, params[0], RequestMethod.POST), new DiscountItemParser(), this.activity);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        // Any other parameter or sortOrder, and a failed page request, end with a null result.
        result = null;
      }
    }
    return result;
  }

  @Override
  protected final Object doInBackground(Object... params) {
	    // The cast requires the caller to pass a real String[], as the chained execute call does.
	    // Separate string arguments to the raw execute arrive as an Object[] and fail the cast.
	    return queryShopData((String[])params);
	}

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    PagedList result = (PagedList)resultObject;
    // Results are applied only while the activity's tag equals DiscountUtils.currentId; otherwise
    // the whole update, including the empty-list check, is skipped.
    if (DiscountUtils.currentId.equals(this.activity.tag))
    {
      // The loading indicators are hidden before any branch runs, whatever the result.
      this.activity.footerView.setVisibility(View.GONE);
      if (this.activity.leftImage.isShown())
        this.activity.leftImage.clearAnimation();
      this.activity.leftImage.setVisibility(View.GONE);
      this.activity.rightImage.setVisibility(View.GONE);
      if ((result != null) && (this.activity.sortOrder == 2))
      {
        // Reset to 0 before the chained task starts; that task sets sortOrder to 3 itself.
        this.activity.sortOrder = 0;
        this.activity.selectedItems = result.getItems();
        new CombinationDataTask(this.activity).execute(new String[] { "shopdetaildown" });
      }
      else if (this.activity.sortOrder == 1)
      {
        // Items are reloaded before the adapter is set, so the list shows the rows just read.
        CombinationActivity.reloadItems(this.activity);
        this.activity.listView.setAdapter(this.activity.adapter);
      }
      else if (this.activity.sortOrder == 3)
      {
        // Nothing new was collected, either because every selected item was already stored or
        // because the selection was empty.
        if (AppDataStore.getInstance().getItems().size() <= 0)
        {
          DialogFactory.showDialog(4, this.activity.getString(2131230761), this.activity.getString(2131230774),
              Constants.buildOptions(), null, this.activity.tag);
        }
      }
      else if (this.activity.sortOrder == 4)
      {
        if (result != null)
        {
          List list = result.getItems();
          boolean hasMore = result.isHasMore();
          for (DiscountItem item : (List<DiscountItem>)list)
          {
            // Pages accumulate, because each new page is appended to the items already shown.
            this.activity.items.add(item);
          }
          CombinationActivity.reloadItems(this.activity);
          this.activity.adapter.notifyDataSetChanged();
          // page advances only when the server reports more pages, and the footer then
          // shows its text instead of its layout.
          if (hasMore)
          {
            this.activity.page = this.activity.page + 1;
            this.activity.footerView.setVisibility(View.VISIBLE);
            this.activity.footerText.setVisibility(View.VISIBLE);
            this.activity.footerLayout.setVisibility(View.GONE);
          }
        }
        else
        {
          try
          {
            if (!this.activity.leftImage.isShown())
            {
              // A null page result shows a dialog with extended options, handled by the activity's
              // dialogListener; errors while showing it are ignored.
              DialogFactory.showDialog(-1, this.activity.getString(2131230761), this.activity.getString(2131230817),
                  Constants.buildExtendedOptions(), this.activity.dialogListener, this.activity.tag);
            }
          }
          catch (Exception e)
          {
          }
        }
      }
      // Checked after every branch: an empty list shows a dialog when offline and the header text
      // otherwise. For example, a local query with zero rows while online reveals headerText.
      if (this.activity.items.size() == 0)
      {
        if (!DeviceInfo.isNetworkAvailable(DiscountUtils.context))
        {
          DialogFactory.showDialog(5, this.activity.getString(2131230761), this.activity.getString(2131230788),
              Constants.buildOptions(), null, this.activity.tag);
        }
        else
        {
          this.activity.headerText.setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
