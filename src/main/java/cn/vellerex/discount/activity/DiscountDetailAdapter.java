/*
 * Binds discount items into rows of the detail activity's list. Each call reuses or inflates a row
 * with a cached ViewHolder. It marks the item as collected when the local table has its id with
 * countSpare0 "2", and shows or hides the info view by user type. It loads a thumbnail from the
 * network or from an offline file cache. Favorite state is read from activity.items while the text
 * comes from the adapter's own list, so both lists must hold the same item at each position.
 */
package cn.vellerex.discount.activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vellerex.discount.R;
import cn.vellerex.discount.adapter.BaseListAdapter;
import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;

import comm.base.utils.DeviceInfo;
import comm.base.utils.ImageLoader;

import java.io.File;

import org.apache.http.client.HttpClient;

final class DiscountDetailAdapter extends BaseListAdapter {
   final DiscountDetailActivity activity;
   Context context;
   private String defaultText = "";
   /**
    * Built from the HttpClient given to the constructor and used for every thumbnail.
    */
   private ImageLoader imageLoader;
   
   public DiscountDetailAdapter(DiscountDetailActivity activity, Context context, HttpClient client) {
      this.activity = activity;
      this.context = context;
      this.imageLoader = new ImageLoader(client);
   }

   @Override
   public final View getView(int position, View view, ViewGroup parent) {
      ViewHolder holder;
      // A row is inflated only when no recycled view is offered; otherwise the holder stored in
      // the view's tag is reused.
      if(view == null) {
         holder = new ViewHolder(this.activity);
         view = LinearLayout.inflate(this.context, R.layout.list_item_discount, null);
         holder.thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
         holder.nameView = (TextView)view.findViewById(R.id.name);
         // The holder names differ from the view ids: priceView shows content, dateView shows
         // price and countView shows the final date.
         holder.priceView = (TextView)view.findViewById(R.id.content);
         holder.dateView = (TextView)view.findViewById(R.id.price);
         holder.countView = (TextView)view.findViewById(R.id.finaldate);
         holder.badgeImage = (ImageView)view.findViewById(R.id.collectedImage);
         holder.infoView = (TextView)view.findViewById(R.id.info);
         view.setTag(holder);
      } else {
         holder = (ViewHolder)view.getTag();
      }

      // With an empty list, the view is returned unbound.
      if(this.getItems().size() > 0) {
         int width = this.activity.app.getImageWidth();
         int height = this.activity.app.getImageHeight();
         // The placeholder is set first so a recycled row does not keep the previous item's
         // picture while the new one loads.
         holder.thumbnail.setImageResource(R.drawable.loadingpic);
         DiscountDetailActivity detailActivity = this.activity;
         ImageView collectView = holder.badgeImage;
         // The user type is refreshed from AppDataStore's searchKey on every bind; the value "0"
         // hides the info view below.
         detailActivity.userType = AppDataStore.getInstance().searchKey;
         Cursor cursor = detailActivity.db.query("select countId from lp_discount_info where countId=? and countSpare0=?",
               new String[]{((DiscountItem)detailActivity.items.get(position)).id, "2"});
         // The item's selected flag is rewritten from the table on every bind, so it follows the
         // stored state and not earlier taps.
         if(cursor.getCount() > 0) {
            ((DiscountItem)detailActivity.items.get(position)).selected = true;
            collectView.setBackgroundResource(R.drawable.collected);
         } else {
            ((DiscountItem)detailActivity.items.get(position)).selected = false;
            collectView.setBackgroundResource(R.drawable.favorites);
         }

         cursor.close();
         if(this.activity.userType.equals("0")) {
            holder.infoView.setVisibility(View.GONE);
         } else {
            holder.infoView.setVisibility(View.VISIBLE);
         }

         if(DeviceInfo.isNetworkAvailable(this.activity)) {
            try {
               // The thumbnail loads unless IMGSHOW is "1" and the network is not wifi; for
               // example, IMGSHOW "1" on mobile data leaves the placeholder in place. Exceptions
               // while loading are ignored.
               if(!DiscountUtils.persistValue("IMGSHOW", "", this.activity).equals("1")
                     || DeviceInfo.NET_WIFI == DeviceInfo.getNetworkType(this.activity)) {
                  // The thumbnail URL inserts "/120" after every "product", so ".../product/a.jpg"
                  // becomes ".../product/120/a.jpg".
                  holder.thumbnail.setTag(((DiscountItem)super.getItems().get(position)).picUrl.replace("product", "product/120"));
                  this.imageLoader.displayScaled(((DiscountItem)super.getItems().get(position)).picUrl.replace("product", "product/120"),
                        holder.thumbnail, width, height);
               }
            } catch (Exception e) {
            }
         } else {
            // Offline: cached thumbnails are kept under the encoded URL without dots
            String thumbUrl = ((DiscountItem)super.getItems().get(position)).picUrl.replace("product", "product/120");
            String cacheDir = AppConstants.hiddenImagesDirAlt;
            String cacheName = thumbUrl.replace(".", "");
            File file = new File(new StringBuilder(String.valueOf(cacheDir)).append(Uri.encode(thumbUrl)).toString());
            if(file.exists()) {
               // A file saved under the encoded URL with dots is renamed to the dotless name, so
               // only one name needs to be checked next.
               file.renameTo(new File(new StringBuilder(String.valueOf(cacheDir)).append(Uri.encode(cacheName)).toString()));
            }
            file = new File(new StringBuilder(String.valueOf(cacheDir)).append(Uri.encode(cacheName)).toString());

            // Without a cached thumbnail, the full-size picUrl is requested instead.
            if(file.exists()) {
               holder.thumbnail.setTag(((DiscountItem)super.getItems().get(position)).picUrl.replace("product", "product/120"));
               this.imageLoader.displayScaled(((DiscountItem)super.getItems().get(position)).picUrl.replace("product", "product/120"),
                     holder.thumbnail, width, height);
            } else {
               holder.thumbnail.setTag(((DiscountItem)super.getItems().get(position)).picUrl);
               this.imageLoader.displayScaled(((DiscountItem)super.getItems().get(position)).picUrl, holder.thumbnail, width, height);
            }
         }

         holder.nameView.setText(((DiscountItem)super.getItems().get(position)).name);
         holder.priceView.setText(((DiscountItem)super.getItems().get(position)).content);
         holder.dateView.setText(((DiscountItem)super.getItems().get(position)).price);
         holder.countView.setText(new StringBuilder(String.valueOf(this.activity.getString(R.string.pleaseclearcount)))
               .append(((DiscountItem)super.getItems().get(position)).finalDate).toString());
         // Both listeners are created anew on each bind and capture this position (and, for the
         // badge, this holder), so a recycled row acts on its current item.
         view.setOnClickListener(new OpenDiscountItemsClickListener(this, position));
         holder.badgeImage.setOnClickListener(new DiscountDetailFavoriteClickListener(this, position, holder));
      }

      return view;
   }
}
