/*
 * Holds one bitmap and its target ImageView and applies the bitmap when run. A null bitmap leaves
 * the view as it was.
 */
package comm.base.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapSetTask implements Runnable {
	private Bitmap bitmap = null;
	private ImageView imageView = null;
	private ImageLoader owner = null;

	public BitmapSetTask(ImageLoader owner, final Bitmap bitmap,
			final ImageView imageView) {
		this.owner = owner;
		this.bitmap = bitmap;
		this.imageView = imageView;
	}

	public final void run() {
		/* 该方法必需在主线程中执行 */
		if (this.bitmap != null) {
			this.imageView.setImageBitmap(this.bitmap);
		}
		
		// Dropping the reference makes a repeated run do nothing and stops the task from holding
		// the bitmap.
		this.bitmap = null;
	}
}
