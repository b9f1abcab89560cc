/*
 * Thread that clears the loader's loading flag when run; enqueue starts it at most once.
 */
package comm.base.utils;

final class ImageLoadWatchdog
  extends Thread
{
  private ImageLoader loader;
  
  ImageLoadWatchdog(ImageLoader loader)
  {
    this.loader = loader;
  }
  
  public final void run()
  {
    if (this.loader.loading){
      this.loader.loading = false;
    }
  }
}
