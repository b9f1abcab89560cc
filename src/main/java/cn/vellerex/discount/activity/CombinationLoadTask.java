package cn.vellerex.discount.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;

import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;
import comm.base.utils.PagedList;

import java.util.List;

/**
 * Background task that posts the activity's selected map to the URL given as the first parameter,
 * then reports the first returned combination on the main thread.
 */
final class CombinationLoadTask extends AsyncTask {
   private CombinationActivity activity;

   CombinationLoadTask(CombinationActivity activity) {
      this.activity = activity;
   }

   private PagedList queryCombination(String... params) {
      PagedList result;
      try {
         // getSettings runs before each request. Any exception during the request becomes a
         // null result, and onPostExecute then shows nothing.
         this.activity.app.getSettings();
         result = (PagedList)HttpExecutor.execute(new HttpRequest(this.activity.selectedMap, params[0], RequestMethod.POST), new CombinationJsonParser(this.activity), this.activity);
      } catch (Exception e) {
         e.printStackTrace();
         result = null;
      }

      return result;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      return this.queryCombination((String[])params);
   }

   @Override
   protected final void onCancelled() {
      super.onCancelled();
   }

   @Override
   protected final void onPostExecute(Object resultObject) {
      PagedList result = (PagedList)resultObject;
      if (result != null) {
         List items = result.getItems();
         if (items.size() > 0) {
            // Only the first item is used: its type and value become the activity's picture url
            // and mid.
            this.activity.picUrl = ((CombinationState)items.get(0)).getType();
            this.activity.mid = ((CombinationState)items.get(0)).getValue();
            if(DeviceInfo.isNetworkAvailable(this.activity)){
            	String str = DiscountUtils.persistValue("EMAILSTYLE", "", activity);
            	// Any stored EMAILSTYLE value other than "1", including the empty default, asks for
            	// the address (or takes the saved one) and then shows the confirm dialog.
            	if(!str.equals("1")){
            		CombinationActivity.requestEmail(this.activity);	
            	} else {
            		Dialog dialog = DialogFactory.createDialogOrNull(2, this.activity.getString(2131230792), this.activity.getString(R.string.startpush) + ((CombinationState)items.get(0)).getType(), Constants.buildOptions(), new NoOpProgressListener());
            		dialog.show();
            	}
            } else {
            	DialogFactory.showDialog(2, this.activity.getString(R.string.info), this.activity.getString(R.string.buynow), Constants.buildOptions(), new NoOpProgressListener(), this.activity.tag);	
            }
         } else {
        	 DialogFactory.showDialog(2, this.activity.getString(R.string.info), this.activity.getString(R.string.notexist), Constants.buildOptions(), null, this.activity.tag);
         }
      }
   }
}
