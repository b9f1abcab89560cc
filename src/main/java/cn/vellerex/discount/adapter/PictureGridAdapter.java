/*
 * Shows PageQuery items as a picture grid, loading each picture through ImageLoader. Taps go to
 * PictureItemClickListener, which records the tapped item in selectedItems, selectedPositions and
 * selectedCount and then animates it. SelectionClearListener later removes the selected items from
 * the list. getItemIds performs the same removal itself and returns the getPosition value of each
 * item left.
 */
package cn.vellerex.discount.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.HttpClient;

import cn.vellerex.discount.model2.PageQuery;
import cn.vellerex.discount.util.FrameAnimator;

import comm.base.utils.ImageLoader;

public final class PictureGridAdapter extends BaseListAdapter {
	
	private Context context;
	public FrameAnimator animation;
	List selectedViews;
	List selectedItems;
	ImageView selectedImage;
	private List items;
	int selectedCount;
	/**
	 * The array is fixed at 50 entries and indexed by selectedCount, so at most 50 selections can
	 * be recorded between clears.
	 */
	int selectedPositions[];
	private ImageLoader loader;

	public PictureGridAdapter(Context context, HttpClient httpClient) {
		selectedViews = new ArrayList();
		selectedItems = new ArrayList();
		items = new ArrayList();
		selectedCount = 0;
		selectedPositions = new int[50];
		animation = null;
		this.context = context;
		items.clear();
		loader = new ImageLoader(httpClient);
	}

	/**
	 * Example: with items A, B and C and B selected, B is removed and the positions of A and C are
	 * returned. The result is the items field itself, so the next call clears it.
	 */
	public final List getItemIds() {
		for (int i = 0; i < selectedCount; i++) {
			getList().remove(selectedItems.get(i));
		}
		selectedItems.clear();
		selectedCount = 0;
		items.clear();
		PageQuery pageQuery;
		for (Iterator iterator = getList().iterator(); iterator
				.hasNext(); items.add(pageQuery.getPosition())) {
			pageQuery = (PageQuery) iterator.next();
		}

		return items;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ImageViewHolder viewHolder;
		Bitmap placeholder;
		if (view == null) {
			viewHolder = new ImageViewHolder();
			view = LinearLayout.inflate(context, 2130903053,
					null);
			viewHolder.image = (ImageView) view.findViewById(2131427377);
			viewHolder.badge = (ImageView) view.findViewById(2131427376);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ImageViewHolder) view.getTag();
		}

		// The tag, which is the keyword plus "1", replaces the "1" that a click sets, so a rebound
		// cell can be selected again.
		viewHolder.image.setTag((new StringBuilder(String.valueOf(((PageQuery) getList()
				.get(position)).getKeyword()))).append("1").toString());
		placeholder = BitmapFactory.decodeResource(context.getResources(),
				2130837506);
		viewHolder.image.setImageResource(2130837506);
		loader.displayScaled(
				(new StringBuilder(String.valueOf(((PageQuery) getList().get(position))
						.getKeyword()))).toString(), viewHolder.image,
				placeholder.getWidth(), 0);
		viewHolder.badge.setVisibility(View.INVISIBLE);
		view.setOnClickListener(new PictureItemClickListener(this, viewHolder,
				position));
		return view;
	}
}
