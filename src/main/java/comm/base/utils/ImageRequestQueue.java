/*
 * Holds pending ImageRequests in a Stack and can drop every request aimed at a given view.
 */
package comm.base.utils;

import android.widget.ImageView;

import java.util.Stack;

final class ImageRequestQueue {
	private ImageLoader owner = null;
	Stack requests = null;
	
	ImageRequestQueue(ImageLoader owner) {
		this.owner = owner;
		this.requests = new Stack();
	}
	
	/* 移除与该ImageView关联的所有请求 */
	public final void removeRequestsForView(final ImageView view) {
		try
		{
		if (this.requests == null || this.requests.size() <= 0)
			return;
		
		final Stack requests = this.requests;
		
		int i = 0;
		// The index advances only when nothing is removed, because a removal shifts later entries
		// down. Views are compared by identity.
		while (i < requests.size())
		{
			final ImageRequest request = (ImageRequest)requests.get(i);
			if (request.view == view) {
				requests.remove(i);
			} else ++i;
		}
		}
		catch(Exception ex){}
	}
}
