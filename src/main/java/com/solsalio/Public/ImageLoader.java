/*
 * A thread that downloads one image for an ImageView and sets it on the main thread. The
 * constructors do not start the thread, so the caller must call start().
 */
package com.solsalio.Public;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 在后台线程下载图片, 再在主线程显示到ImageView中.
 * 
 */
public final class ImageLoader extends Thread {
	private final Context context;
	private final ImageView view;
	private final String url;
	/** 是否把图片放入 DrawableCache. */
	private final boolean cached;

	public ImageLoader(Context context, ImageView view, String url) {
		this(context, view, url, false);
	}

	public ImageLoader(Context context, ImageView view, String url, boolean cached) {
		this.context = context;
		this.view = view;
		this.url = url;
		this.cached = cached;
	}

	public void run() {
		// A null or empty URL ends the thread without touching the view.
		if (url == null || url.length() == 0) return;
		try {
			final Drawable drawable = cached ? DrawableCache.loadIcon(context, url) : DrawableCache.fetch(context, url);
			// Views may only be changed on the main thread, so the drawable is posted to a Handler
			// on the main looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					view.setImageDrawable(drawable);
				}
			});
		} catch (Exception e) {
			// Failures are only logged, and the view keeps the image it already had.
			Log2.warn(AppConfig.TAG, "image " + url + " not loaded: " + e);
		}
	}
}
