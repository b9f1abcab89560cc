/*
 * Background worker that drains the loader's request queue. It waits while the queue is empty and
 * takes one request at a time. It loads the bitmap, caches it by url, and posts it to the UI
 * thread if the view's tag still names that url.
 */
package comm.base.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

final class ImageLoadThread
  extends Thread
{
  private ImageLoader loader;
  
  ImageLoadThread(ImageLoader loader)
  {
    this.loader = loader;
  }
  
  public final void run()
  {
    try
    {
      // Runs until interrupted. An interrupt during wait() throws and ends the thread through the
      // outer catch; otherwise the flag is checked after each pass.
      do {
        if (this.loader.queue.requests != null) {
          // 队列为空时等待新的请求
          synchronized (this.loader.queue.requests) {
            if (this.loader.queue.requests.size() == 0) {
              System.gc();
              this.loader.queue.requests.wait();
            }
          }
          // Checked again after waking, because a wake can come with nothing left to take; in that
          // case the loop goes back to waiting.
          if (this.loader.queue.requests.size() != 0) {
            ImageRequest request;
            synchronized (this.loader.queue.requests) {
              request = (ImageRequest)this.loader.queue.requests.get(0);
              this.loader.queue.requests.remove(0);
            }
            // Every 20th load triggers a garbage collection and resets the counter to 0.
            this.loader.loadCount += 1;
            if (this.loader.loadCount >= 20) {
              System.gc();
              this.loader.loadCount = 0;
            }
            // A request that fails is dropped; the thread goes on to the next.
            try {
              Bitmap bitmap = this.loader.loadBitmap(request.url, request.reqWidth, request.reqHeight, request.key);
              if (bitmap != null)
                ImageUtil.cache.put(request.url, new SoftReference(bitmap));
              Object tag = request.view.getTag();
              // A view reused for another url carries a different tag and ignores this result. A
              // tag that is not a String throws, and the request is dropped.
              if ((tag != null) && (((String)tag).equals(request.url))) {
                BitmapSetTask task = new BitmapSetTask(this.loader, bitmap, request.view);
                ((Activity)request.view.getContext()).runOnUiThread(task);
                // Drops the request's view reference once the bitmap has been handed to the UI
                // task.
                request.view = null;
              }
            } catch (Exception ex) {
            }
          }
        }
      } while (!Thread.interrupted());
    }
    catch (Exception ex)
    {
    }
  }
}
