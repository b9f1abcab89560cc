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

/**
 * Product rows with a thumbnail, name, price, count and increase/decrease buttons.
 */
final class ProductAdapter extends BaseListAdapter {
	public ProductAdapter(CombinationActivity activity, Context context,
			HttpClient httpclient) {
		this.activity = activity;
		placeholder = "";
		this.context = context;
		imageLoader = new ImageLoader(httpclient);
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		CombinationItemHolder CombinationItemHolder;
		// Child views are looked up only for new rows. Recycled rows reuse the holder stored in
		// the tag.
		if (view == null) {
			CombinationItemHolder = new CombinationItemHolder(activity);
			view = LinearLayout.inflate(context, 2130903046, null);
			CombinationItemHolder.icon = (ImageView) view.findViewById(2131427352);
			CombinationItemHolder.subtitle = (TextView) view.findViewById(2131427356);
			CombinationItemHolder.title = (TextView) view.findViewById(2131427353);
			CombinationItemHolder.price = (TextView) view.findViewById(2131427354);
			CombinationItemHolder.leftButton = (ImageButton) view.findViewById(2131427357);
			CombinationItemHolder.rightButton = (ImageButton) view.findViewById(2131427355);
			view.setTag(CombinationItemHolder);
		} else {
			CombinationItemHolder = (CombinationItemHolder) view.getTag();
		}
		int width = activity.app.getImageWidth();
		int height = activity.app.getImageHeight();
			// The placeholder is set first so that a recycled row never keeps the previous item's
			// picture.
			CombinationItemHolder.icon.setImageResource(2130837746);
		if (DeviceInfo.isNetworkAvailable(activity)) {
			try {
				boolean showImage = true;
			      // Wi-Fi always loads images. On other networks, IMGSHOW "1" turns loading off.
			      if(DeviceInfo.NET_WIFI != DeviceInfo.getNetworkType(activity)) {
			       if(DiscountUtils.persistValue("IMGSHOW","",activity).equals("1")) {
			    	   showImage = false;
			       }
			      }	
			      
			      if(showImage) {
				    	// String.replace changes every "product" in the URL, for example
				    	// ".../product/a.jpg" becomes ".../product/120/a.jpg".
				    	CombinationItemHolder.icon.setTag(((DiscountItem) super.getList().get(i)).picUrl.replace("product", "product/120"));
						imageLoader.displayScaled(((DiscountItem) super.getList().get(i)).picUrl.replace("product", "product/120"), CombinationItemHolder.icon, width, height);				    	
				}
				
			} catch (Exception exception) {
			}
		} else {
			// Offline, the cached thumbnail is looked for in hiddenImagesDirAlt. A file named
			// after the encoded URL is renamed to the dot-free name, so later lookups find it
			// under that name.
			String ss = ((DiscountItem) super.getList().get(i)).picUrl.replace("product", "product/120");
			
			String tmp = AppConstants.hiddenImagesDirAlt;
			
			// All dots are removed, for example "h.cn/product/120/a.jpg" becomes
			// "hcn/product/120/ajpg".
			String key = ss.replace(".", "");
			
			File file = new File(tmp + Uri.encode(ss));			
			if (file.exists()) {				
				file.renameTo(new File(tmp + Uri.encode(key)));
			}
			file = new File(tmp + Uri.encode(key));
			// If no cached thumbnail exists, the full-size URL is requested instead.
			if (file.exists()) {
				CombinationItemHolder.icon.setTag(((DiscountItem) super.getList().get(i)).picUrl.replace("product", "product/120"));
				this.imageLoader.displayScaled(((DiscountItem) super.getList().get(i)).picUrl.replace("product", "product/120"), CombinationItemHolder.icon, width, height);				    	
			}else {		
				CombinationItemHolder.icon.setTag(((DiscountItem) super.getList().get(i)).picUrl);
				this.imageLoader.displayScaled(((DiscountItem) super.getList().get(i)).picUrl, CombinationItemHolder.icon, width, height);
			}
		}
		CombinationItemHolder.title.setText(((DiscountItem) super.getList().get(i)).name);
		CombinationItemHolder.price.setText(((DiscountItem) super.getList().get(i)).price);
		CombinationItemHolder.subtitle.setText((new StringBuilder()).append(
				((DiscountItem) super.getList().get(i)).getCount()).toString());
		// The left button increases and the right decreases. Listeners are replaced on every bind
		// so they always carry this row's position and holder.
		CombinationItemHolder.leftButton
				.setOnClickListener(new IncreaseCountClickListener(
						ProductAdapter.this, i, CombinationItemHolder));
		CombinationItemHolder.rightButton
				.setOnClickListener(new DecreaseCountClickListener(
						ProductAdapter.this, i, CombinationItemHolder));
		return view;
	}

	final CombinationActivity activity;
	private Context context;
	private ImageLoader imageLoader;
	private String placeholder;
}
