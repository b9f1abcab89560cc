/*
 * Binds the activity's DiscountItem list to combination_coupon_item rows, caching each row's views
 * in a DiscountItemViewHolder kept as the row's tag. Binding a row also writes shared state back
 * to DiscountDetailItemsActivity: its itemCount and index views, the visibility of its one
 * countView, and its enabled flag, which DiscountItemClickToggler reads. The row container follows
 * the activity's visible flag, and the badge image is loaded through the activity's imageLoader.
 */
package cn.vellerex.discount.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.model2.DiscountItem;

final class DiscountItemAdapter extends BaseAdapter {
	Context context;
	private List items;
	private DiscountDetailItemsActivity activity;

	public DiscountItemAdapter(DiscountDetailItemsActivity activity,
			Context context, List items) {
		this.items = new ArrayList();
		this.activity = activity;
		this.context = context;
		// The caller's list is kept by reference, so what the activity adds to it is what the
		// adapter shows.
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DiscountItemViewHolder holder;
		// Views are looked up only when a new row is inflated; recycled rows reuse the holder
		// stored in their tag.
		if (null == convertView) {
			holder = new DiscountItemViewHolder(activity);
			convertView = LinearLayout.inflate(context,
					R.layout.combination_coupon_item, null);
			holder.badge = (ImageView) convertView.findViewById(R.id.discount_sale_label);
			holder.count = (TextView) convertView
					.findViewById(R.id.discount_combination_coupon_item_count_text);
			holder.price = (TextView) convertView
					.findViewById(R.id.discount_combination_coupon_item_price_text);
			holder.title = (TextView) convertView
					.findViewById(R.id.discount_combination_coupon_item_title_text);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.discount_combination_coupon_container);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.discount_combination_coupon_item_icon_image);
			holder.button = (ImageButton) convertView
					.findViewById(R.id.discount_combination_coupon_download_button);
			convertView.setTag(holder);
		} else {
			holder = (DiscountItemViewHolder) convertView.getTag();
		}

		if (items.size() > 0) {
			// The list size is pushed to the activity on every bind, so its index views track
			// additions.
			activity.itemCount = items.size();
			DiscountDetailItemsActivity.initIndexViews(activity,
					activity.itemCount);

			// A missing status is stored as "" and then decided by the store's searchKey: with
			// searchKey "0" countView is hidden and the first thumbnail used, otherwise countView
			// shows with the second. A status of "0" hides countView; any other status shows it.
			if (((DiscountItem) items.get(position)).status == null
					|| ((DiscountItem) items.get(position)).status.equals("")) {
				((DiscountItem) items.get(position)).status = "";
				if ("0".equals(AppDataStore.getInstance().searchKey)) {
					activity.countView.setVisibility(View.GONE);
					holder.thumbnail.setImageResource(R.drawable.discount_item_thumbnail_available);
				} else {
					activity.countView.setVisibility(View.VISIBLE);
					holder.thumbnail.setImageResource(R.drawable.discount_item_thumbnail_available2);
				}
			} else if ("0".equals(((DiscountItem) items.get(position)).status)) {
				activity.countView.setVisibility(View.GONE);
				holder.thumbnail.setImageResource(R.drawable.discount_item_thumbnail_available);
			} else {
				// countView belongs to the activity, so whichever row binds last decides whether
				// it shows.
				activity.countView.setVisibility(View.VISIBLE);
				holder.thumbnail.setImageResource(R.drawable.discount_item_thumbnail_available2);
			}
			holder.count.setText(
					((DiscountItem) items.get(position)).name);
			holder.price.setText(
					((DiscountItem) items.get(position)).price);
			holder.title.setText(
					((DiscountItem) items.get(position)).name);
			// The placeholder shows until displayScaled sets the image, and the tag moves the image url
			// with the recycled badge.
			holder.badge
					.setImageResource(R.drawable.discount_pic_loading);
			holder.badge
					.setTag(((DiscountItem) items.get(position)).picUrl);
			holder.button.setOnClickListener(new FeedBackOpenClickListener(
					this));
			// Re-arms the click toggle in DiscountItemClickToggler after any row is bound.
			activity.enabled = true;
			Log.d(activity.tag,
					((DiscountItem) items.get(position)).id);
			// Keeps recycled rows in step with the last slide toggle.
			if (activity.visible) {
				holder.container.setVisibility(View.VISIBLE);
			} else {
				holder.container.setVisibility(View.INVISIBLE);
			}
			// The badge image is scaled to the full screen width in pixels.
			int targetSize = activity.metrics.widthPixels;
			activity.imageLoader.displayScaled(
					((DiscountItem) items.get(position)).picUrl,
					holder.badge, targetSize, 0);
		}
		return convertView;
	}
}
