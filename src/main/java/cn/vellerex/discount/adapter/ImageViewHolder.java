/*
 * Caches a PictureGridAdapter cell's picture and badge ImageViews.
 */
package cn.vellerex.discount.adapter;

import android.widget.ImageView;

final class ImageViewHolder {

	ImageView badge;
	ImageView image;
	
}
