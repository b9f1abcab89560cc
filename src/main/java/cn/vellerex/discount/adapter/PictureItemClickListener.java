/*
 * Handles a tap on a PictureGridAdapter cell by adding the cell's item to the adapter's selection
 * and animating its picture. A picture whose tag is already "1" is ignored, so repeated taps
 * before the next bind record an item only once.
 */
package cn.vellerex.discount.adapter;

import android.view.View;

import cn.vellerex.discount.model2.PageQuery;
import cn.vellerex.discount.util.FrameAnimator;

final class PictureItemClickListener implements View.OnClickListener {

	final PictureGridAdapter adapter;
	private final ImageViewHolder holder;
	private final int position;

	PictureItemClickListener(PictureGridAdapter adapter, ImageViewHolder holder,
			int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public final void onClick(View view) {
		adapter.selectedImage = holder.image;
		if (adapter.selectedImage.getTag() == null
				|| !adapter.selectedImage.getTag().equals("1")) {
			adapter.selectedImage.setTag("1");
			adapter.selectedViews.add(adapter.selectedImage);
			adapter.selectedPositions[adapter.selectedCount] = position;
			adapter.selectedItems.add((PageQuery) (adapter.getList().get(position)));
			adapter.selectedCount++;
			// 取消上一个尚未结束的动画
			if (adapter.animation != null) {
				// The previous animation's session is disabled and dropped before a new one is
				// created. The earlier taps stay in the selection, and the new animation's
				// SelectionClearListener removes them all at once.
				adapter.animation.getSession().setEnabled(false);
				adapter.animation.getSession().setPlaying(false);
				adapter.animation = null;
			}
			adapter.animation = new FrameAnimator(adapter.selectedImage);
			adapter.animation.getSession().setPlaying(true);
			adapter.animation.getSession().setListener(new SelectionClearListener(this));
			adapter.animation.playFrames();
		}
	}
}
