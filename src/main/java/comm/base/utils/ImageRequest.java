/*
 * Data record for one image load: source url, target view, requested width and height, and a key.
 * The fields are public and mutable.
 */
package comm.base.utils;

import android.widget.ImageView;

final class ImageRequest {
	public String url = null;
	public int reqWidth = 0;
	public int reqHeight = 0;
	public ImageView view = null;
	public String key = "";
	private ImageLoader owner = null;
	
	public ImageRequest(ImageLoader owner, final String url, final ImageView view, final int width, final int height, String key) {
		this.owner = owner;
		this.url = url;
		this.reqWidth = width;
		this.reqHeight = height;
		this.view = view;
		this.key = key;
	}
}
