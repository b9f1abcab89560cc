/*
 * Binds the favorites rows built by FavoritesLoadTask to list items. Each getView call reuses or
 * inflates a row view and resets its widgets. It then sets the icon, date mark, label, texts and
 * picture from the DiscountItem at that position. Rows whose name equals one of two resource
 * strings get a fixed icon instead of the image container. Pictures come from an ImageLoader,
 * which loads a smaller variant when online and a cached file when offline, if one exists.
 */
package cn.vellerex.discount.activity;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.client.HttpClient;

import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.util.AppConstants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.ImageLoader;

final class FavoritesAdapter extends BaseAdapter
{
  List items;
  Context context;
  final FavoritesActivity activity;
  private ImageLoader imageLoader;
  
  public FavoritesAdapter(FavoritesActivity activity, List items, Context context, HttpClient client)
  {
    this.activity = activity;
    this.items = items;
    // An empty list still builds the adapter, and the user only gets a toast.
    if (this.items.size() == 0)
    	Toast.makeText(activity, activity.getString(2131230832), Toast.LENGTH_LONG).show();
    this.context = context;
    
    this.imageLoader = new ImageLoader(client);
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    DiscountItemHolder holder;
    // The holder keeps the looked-up widgets on the view's tag, so a recycled view skips inflation
    // and the findViewById calls.
    if (convertView == null)
    {
      holder = new DiscountItemHolder(this);
      convertView =LinearLayout.inflate(this.context, 2130903087, null);
      holder.container = ((FrameLayout)convertView.findViewById(2131427444));
      holder.iconView = ((ImageView)convertView.findViewById(2131427447));
      holder.arrowView = ((ImageView)convertView.findViewById(2131427365));
      holder.titleView = ((TextView)convertView.findViewById(2131427366));
      holder.subtitleView = ((TextView)convertView.findViewById(2131427367));
      holder.priceView = ((TextView)convertView.findViewById(2131427369));
      holder.countView = ((TextView)convertView.findViewById(2131427368));
      holder.labelView = ((TextView)convertView.findViewById(2131427446));
      holder.checkView = ((ImageView)convertView.findViewById(2131427445));
      convertView.setTag(holder);
    }
    else
    {
      holder = (DiscountItemHolder)convertView.getTag();
    }
    // A recycled view keeps the visibility of the row it showed before, so all three widgets are
    // hidden first and each branch shows again only what it needs.
    holder.iconView.setVisibility(View.GONE);
    holder.container.setVisibility(View.GONE);
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    holder.checkView.setVisibility(View.GONE);
    if (((DiscountItem)this.items.get(position)).name.equals(this.activity.getString(2131230831)))
    {
      holder.iconView.setVisibility(View.VISIBLE);
      holder.container.setVisibility(View.GONE);
      holder.iconView.setImageResource(2130837701);
    }
    else if (((DiscountItem)this.items.get(position)).name.equals(this.activity.getString(2131230830)))
    {
      holder.container.setVisibility(View.GONE);
      holder.iconView.setVisibility(View.VISIBLE);
      holder.iconView.setImageResource(2130837716);
    }
    else
    {
    	
    	try 
    	{
    		// The check mark shows when the date helper accepts today and finalDate; if the helper
    		// throws, the mark stays hidden and the row is still drawn.
    		if (DeviceInfo.isDateInRange(today, ((DiscountItem)this.items.get(position)).finalDate)) {
              holder.checkView.setVisibility(View.VISIBLE);
    	}
    	}catch (Exception e) {
		}
    	
      holder.container.setVisibility(View.VISIBLE);
    }
    // Only a flag of exactly "1" shows the label.
    if (((DiscountItem)this.items.get(position)).flag.equals("1"))
      holder.labelView.setVisibility(View.VISIBLE);
    else
      holder.labelView.setVisibility(View.GONE);
    holder.titleView.setText(((DiscountItem)this.items.get(position)).name);
    holder.subtitleView.setText(((DiscountItem)this.items.get(position)).content);
    holder.priceView.setText(((DiscountItem)this.items.get(position)).price);
    // The date text is a fixed prefix string followed by finalDate as stored.
    holder.countView.setText(this.activity.getString(2131230811) + ((DiscountItem)this.items.get(position)).finalDate);
    ImageView imageView = holder.arrowView;
    imageView.setImageResource(2130837746);
    // The target size comes from the application, so every row scales to the same width and
    // height.
    int width = ((MainApplication) this.activity.getApplication()).getImageWidth();
    int height = ((MainApplication) this.activity.getApplication()).getImageHeight();
    if (DeviceInfo.isNetworkAvailable(this.activity))
    {
      // replace changes every "product" in the URL, so ".../product/a.jpg" becomes
      // ".../product/120/a.jpg", and the tag records which URL this view last asked for.
      imageView.setTag(((DiscountItem)this.items.get(position)).picUrl.replace("product", "product/120"));
      this.imageLoader.displayScaled(((DiscountItem)this.items.get(position)).picUrl.replace("product", "product/120"), imageView, width, height);
    }
    else
    {
      // Offline: move a cached thumbnail to its dot-free file name, else fall back to the full image
      String thumbUrl = ((DiscountItem)this.items.get(position)).picUrl.replace("product", "product/120");
      // Removing every dot, host dots included, turns "img.x/product/120/a.jpg" into
      // "imgx/product/120/ajpg".
      String flatUrl = thumbUrl.replace(".", "");
      String dir = AppConstants.hiddenImagesDirAlt;
      File file = new File(dir + Uri.encode(thumbUrl));
      // A dotted file is moved to the dot-free name, where the check below looks.
      if (file.exists())
        file.renameTo(new File(dir + Uri.encode(flatUrl)));
      file = new File(dir + Uri.encode(flatUrl));
      if (file.exists())
      {
        imageView.setTag(((DiscountItem)this.items.get(position)).picUrl.replace("product", "product/120"));
        this.imageLoader.displayScaled(((DiscountItem)this.items.get(position)).picUrl.replace("product", "product/120"), imageView, width, height);
      }
      else
      {
        imageView.setTag(((DiscountItem)this.items.get(position)).picUrl);
        this.imageLoader.displayScaled(((DiscountItem)this.items.get(position)).picUrl, imageView, width, height);
      }
    }
    // New listeners are attached on each call, because a recycled view would otherwise keep the
    // position of its previous row.
    convertView.setOnLongClickListener(new ItemLongClickListener(this, position));
    convertView.setOnClickListener(new ItemClickListener(this, position));
    return convertView;
  }
}
