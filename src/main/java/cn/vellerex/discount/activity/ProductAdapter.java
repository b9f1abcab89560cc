/*
 * Binds DiscountItem rows of a combination list to recycled views, loads each product's thumbnail
 * and wires plus and minus buttons that change the item's count. getView reuses the holder stored
 * in the view's tag. With a network it shows the "product/120" thumbnail URL, unless images are
 * switched off on non-WiFi connections. Offline it looks for a cached copy of that thumbnail under
 * the hidden images directory and falls back to the full picture URL when none exists.
 */
package cn.vellerex.discount.activity;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vellerex.discount.adapter.BaseListAdapter;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.utils.DeviceInfo;
import comm.base.utils.ImageLoader;

import java.io.File;

import org.apache.http.client.HttpClient;

final class ProductAdapter extends BaseListAdapter {
	public ProductAdapter(CombinationActivity activity, Context context,
			HttpClient httpclient) {
		this.activity = activity;
		placeholder = "";
		this.context = context;
		imageLoader = new ImageLoader(httpclient);
	}

	public final View getView(int position, View view, ViewGroup parent) {
		CombinationItemHolder holder;
		// A fresh row is inflated only when no recycled view is passed in; keeping the holder as
		// the view tag lets later calls skip the findViewById lookups.
		if (view == null) {
			holder = new CombinationItemHolder(activity);
			view = LinearLayout.inflate(context, 2130903046, null);
			holder.icon = (ImageView) view.findViewById(2131427352);
			holder.subtitle = (TextView) view.findViewById(2131427356);
			holder.title = (TextView) view.findViewById(2131427353);
			holder.price = (TextView) view.findViewById(2131427354);
			holder.leftButton = (ImageButton) view.findViewById(2131427357);
			holder.rightButton = (ImageButton) view.findViewById(2131427355);
			view.setTag(holder);
		} else {
			holder = (CombinationItemHolder) view.getTag();
		}
		int width = activity.app.getImageWidth();
		int height = activity.app.getImageHeight();
			// The placeholder is set first so a recycled row does not keep showing the previous
			// item's picture.
			holder.icon.setImageResource(2130837746);
		if (DeviceInfo.isNetworkAvailable(activity)) {
			try {
				boolean showImage = true;
			      // Images are suppressed only off WiFi and only when the persisted IMGSHOW value
			      // is "1"; on WiFi they always load.
			      if(DeviceInfo.NET_WIFI != DeviceInfo.getNetworkType(activity)) {
			       if(DiscountUtils.persistValue("IMGSHOW","",activity).equals("1")) {
			    	   showImage = false;
			       }
			      }	
			      
			      if(showImage) {
				    	holder.icon.setTag(((DiscountItem) super.getList().get(position)).picUrl.replace("product", "product/120"));
						imageLoader.displayScaled(((DiscountItem) super.getList().get(position)).picUrl.replace("product", "product/120"), holder.icon, width, height);				    	
				}
				
			} catch (Exception exception) {
			}
		} else {
			String thumbUrl = ((DiscountItem) super.getList().get(position)).picUrl.replace("product", "product/120");
			
			String dir = AppConstants.hiddenImagesDirAlt;
			
			// The cache name is the URL-encoded thumbnail URL with every dot removed, e.g.
			// .../product/120/a.jpg becomes .../product/120/ajpg. A file saved under the dotted
			// name is renamed to this form first, so both spellings end up as one file.
			String flatUrl = thumbUrl.replace(".", "");
			
			File file = new File(dir + Uri.encode(thumbUrl));			
			if (file.exists()) {				
				file.renameTo(new File(dir + Uri.encode(flatUrl)));
			}
			file = new File(dir + Uri.encode(flatUrl));
			if (file.exists()) {
				holder.icon.setTag(((DiscountItem) super.getList().get(position)).picUrl.replace("product", "product/120"));
				this.imageLoader.displayScaled(((DiscountItem) super.getList().get(position)).picUrl.replace("product", "product/120"), holder.icon, width, height);				    	
			}else {		
				holder.icon.setTag(((DiscountItem) super.getList().get(position)).picUrl);
				this.imageLoader.displayScaled(((DiscountItem) super.getList().get(position)).picUrl, holder.icon, width, height);
			}
		}
		holder.title.setText(((DiscountItem) super.getList().get(position)).name);
		holder.price.setText(((DiscountItem) super.getList().get(position)).price);
		holder.subtitle.setText((new StringBuilder()).append(
				((DiscountItem) super.getList().get(position)).getCount()).toString());
		// Listeners are replaced on every bind because the position they capture changes when a
		// row is recycled.
		holder.leftButton
				.setOnClickListener(new IncreaseCountClickListener(
						ProductAdapter.this, position, holder));
		holder.rightButton
				.setOnClickListener(new DecreaseCountClickListener(
						ProductAdapter.this, position, holder));
		return view;
	}

	final CombinationActivity activity;
	private Context context;
	private ImageLoader imageLoader;
	private String placeholder;
}
