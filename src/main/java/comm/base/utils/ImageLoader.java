/*
 * Loads images into ImageViews through three levels: the soft-reference map in ImageUtil, a file
 * cache under hiddenDir/images, and an HTTP download. display and displayScaled answer from memory
 * or disk on the calling thread and otherwise enqueue a request. ImageLoadThread then calls
 * loadBitmap, which reads the cache file or downloads into it, and posts the result to the view.
 * The worker and watchdog threads start on the first enqueue, and urls shorter than 10 characters
 * are never loaded.
 */
package comm.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import cn.vellerex.discount.util.AppConstants;

public final class ImageLoader
{
  private String imageDirPath = "";
  boolean loading = true;
  ImageRequestQueue queue = new ImageRequestQueue(this);
  private ImageLoadWatchdog watchdog = new ImageLoadWatchdog(this);
  int loadCount = 0;
  private ImageLoadThread loadThread = new ImageLoadThread(this);
  private File imageDir;
  private HttpClient httpClient;
  
  public ImageLoader(HttpClient aHttpClient)
  {
    // Any failure here is swallowed. If the directory can't be made, imageDir stays null, the
    // exists check throws, and httpClient is never set, so later downloads fail inside the catch
    // of loadBitmap.
    try
    {
      // Empties the shared memory map, so a new loader starts with no cached bitmaps.
      ImageUtil.cache.clear();
      // Runs the worker at priority 2, below the normal priority of 5.
      this.loadThread.setPriority(2);
      System.gc();
      File baseDir = new File(AppConstants.hiddenDir);
      if (!baseDir.exists())
        baseDir.mkdirs();
      if (baseDir.exists())
        this.imageDir = new File(baseDir.getAbsolutePath(), "images");
      if (!this.imageDir.exists())
        this.imageDir.mkdirs();
      this.imageDirPath = this.imageDir.getAbsolutePath();
      this.httpClient = aHttpClient;
      return;
    }
    catch (Exception ex)
    {
    }
  }
  
  //读取图片文件，reqWidth为0时不缩放
  private static Bitmap decodeFile(File file, int reqWidth, int reqHeight)
  {
    try
    {
      FileInputStream in = new FileInputStream(file);
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      in.close();
      if (bitmap != null)
      {
        if (reqWidth == 0)
          return bitmap;
        // Scales through BitmapScaler to the requested size. Any read or decode error returns
        // null.
        return BitmapScaler.scaleBitmap(bitmap, reqWidth, reqHeight);
      }
    }
    catch (Exception ex)
    {
    }
    return null;
  }
  
  /*
   * 
   * 从缓存文件读取图片，没有时从网络下载并写入缓存文件
   */
  Bitmap loadBitmap(String url, int reqWidth, int reqHeight, String key)
  {
    Bitmap bitmap = null;
    File cacheFile;
    // Names the cache file from key when one is given, else from url; display and displayScaled
    // both pass the url as the key.
    if (key!="")
      cacheFile = getCacheFile(key);
    else
      cacheFile = getCacheFile(url);
    if (cacheFile.exists()) {
      bitmap = decodeFile(cacheFile, reqWidth, reqHeight);
    }
    if (bitmap == null)
    {
      //url是由http://开始的则执行
      if ((url == null) ||
          (url.length() <= 7) || 
          (url.substring(0, 7).compareToIgnoreCase("http://") != 0)) {
        return bitmap;
      }
      try
      {
        //若缓存过大是清空
        if (ImageUtil.cache.size() > 150)
          ImageUtil.cache.clear();
        HttpGet httpGet = new HttpGet(url);
        //请求gzip压缩并在完成后关闭连接
        httpGet.addHeader("Accept-Encoding", "gzip");
        httpGet.addHeader("Connection", "close");
        //新建InputStream传入url后的响应
        InputStream contentStream;
        contentStream = getContentStream(httpClient.execute(httpGet)
            .getEntity());
         // Copies the body into the cache file in 4096-byte chunks and then decodes from that
         // file, so the next request for the url is served from disk. A null stream from
         // getContentStream throws here and makes the method return null.
         OutputStream stream = new FileOutputStream(cacheFile);
            byte[] buffer = new byte[4096];
            while (true)
            {
              int len = contentStream.read(buffer);
              if (len <= 0)
                break;
              stream.write(buffer, 0, len);

            }
            stream.close();
            bitmap = decodeFile(cacheFile, reqWidth, reqHeight);
      }
      catch (Exception ex)
      {
      }
    }
    return bitmap;
  }
  
  //通过url生成缓存文件的文件名
  private File getCacheFile(String url)
  {
    File imgFile = null;
    try
    {
      String undottedUrl = url.replace(".", "");
      imgFile = new File(this.imageDirPath, Uri.encode(url));
      // A file that exists under the dotted encoded name is moved to the undotted name before the
      // undotted file is returned.
      if (imgFile.exists()){
        imgFile.renameTo(new File(this.imageDirPath, Uri.encode(undottedUrl)));
      }
      imgFile = new File(this.imageDirPath, Uri.encode(undottedUrl));
    }catch (Exception ex){
      imgFile = null;
    }
    return imgFile;
  }
  
  //取得实体内容，gzip编码时解压
  private static InputStream getContentStream(HttpEntity entity)
  {
    // Returns the entity stream, wrapped in GZIPInputStream when Content-Encoding contains gzip;
    // any failure returns null.
    InputStream contentStream = null;
    try
    {
      //得到实体内容
      contentStream = entity.getContent();
      if (contentStream != null)
      {
        //得到内容编码
        Header contentEncoding =entity.getContentEncoding();
        if (contentEncoding != null)
        {
          //得到编码标志
          String encoding = contentEncoding.getValue();
          if (encoding != null)
          {
            //gzip压缩时解压
            if (encoding.contains("gzip"))
            {
              contentStream = new GZIPInputStream(contentStream);
              return contentStream;
            }
          }
        }
      }
    }
    catch (Exception ex)
    {
      contentStream = null;
    }
    return contentStream;
  }
  
  //向队列中加入一个ImageRequest，并且激活ImageLoadWatchdog和ImageLoadThread
  private void enqueue(String url, ImageView view, int reqWidth, int reqHeight, String key)
  {
    try
    {
      // Runs before the push, so only requests already queued for this view are removed and the
      // new one is not.
      this.queue.removeRequestsForView(view);
      ImageRequest request = new ImageRequest(this, url, view, reqWidth, reqHeight, key);
      synchronized (this.queue.requests)
      {
        this.queue.requests.push(request);
        // notifyAll, called under the same lock, wakes the worker from its wait() on an empty
        // queue.
        this.queue.requests.notifyAll();
      }
      // A Thread can be started only once, so each thread is started only while it is still NEW;
      // the watchdog also needs loading to be true.
      if (this.loadThread.getState() == Thread.State.NEW) {
        this.loadThread.start();
      }
      if ((this.watchdog.getState() == Thread.State.NEW) && (this.loading)) {
        this.watchdog.start();
      }
    }
    catch (Exception ex)
    {
    }
  }
  
  /**
   * 显示图片
   * @param imgUrl 图片地址
   * @param view 图片显示的view
   */
  public final void display(String imgUrl, ImageView view)
  {
    try
    {
      if (imgUrl != null)
      {
        // An entry whose bitmap has been collected loads again below.
        if (ImageUtil.cache.containsKey(imgUrl) && ((SoftReference)ImageUtil.cache.get(imgUrl)).get() != null)
        {
          Bitmap cachedBitmap = (Bitmap)((SoftReference)ImageUtil.cache.get(imgUrl)).get();
          if (cachedBitmap != null){
            view.setImageBitmap(cachedBitmap);
          }

        }
        else
        {
          Bitmap bitmap = null;
          // Urls under 10 characters are neither read from disk nor queued, so the view keeps its
          // current image.
          if (imgUrl.length() >= 10)
          {
            if (getCacheFile(imgUrl).exists())
            {
              bitmap = decodeFile(getCacheFile(imgUrl), 0, 0);
              if (bitmap != null)
                ImageUtil.cache.put(imgUrl, new SoftReference(bitmap));
            }
            if (bitmap != null){
              view.setImageBitmap(bitmap);
            }else{
              // Queued unscaled (width 0), with the url as the cache-file key.
              enqueue(imgUrl, view, 0, 0, imgUrl);
            }

          }
        }
      }
    }
    catch (Exception ex)
    {
    }
  }
  
  public final void displayScaled(String url, ImageView view, int reqWidth, int reqHeight)
  {
    try
    {
      if (url != null) {
        // A memory hit is rescaled on every call when reqWidth is nonzero, because the map holds
        // whatever size was last stored under the url.
        if (ImageUtil.cache.containsKey(url))
        {
          Bitmap bitmap = (Bitmap)((SoftReference)ImageUtil.cache.get(url)).get();
          if (bitmap != null) {
            if (reqWidth == 0){
              view.setImageBitmap(bitmap);
            }else{
              view.setImageBitmap(BitmapScaler.scaleBitmap(bitmap, reqWidth, reqHeight));
            }
          }else{
        	  ((SoftReference)ImageUtil.cache.get(url)).clear();
              // The map entry's bitmap has been collected, so the disk cache is tried next and
              // then the network.
              if (url.length() >= 10)
              {
                if (getCacheFile(url).exists())
                {
                  bitmap = decodeFile(getCacheFile(url), reqWidth, reqHeight);
                  if (bitmap != null)
                  {
                    ImageUtil.cache.put(url, new SoftReference(bitmap));
                    view.setImageBitmap(bitmap);
                    return;
                  }else{
                      // A cache file that no longer decodes is deleted, so the queued request
                      // downloads it again.
                      getCacheFile(url).delete();
                  }
                }
                enqueue(url, view, reqWidth, reqHeight, url);
              }

          }

        }
        else if (url.length() >= 10)
        {
        	Bitmap bitmap = null;
            if (getCacheFile(url).exists())
            {
              bitmap = decodeFile(getCacheFile(url), reqWidth, reqHeight);
              if (bitmap != null){
                  //把url路径存入cache
            	//存入的是软引用 
            	ImageUtil.cache.put(url, new SoftReference(bitmap));
            	view.setImageBitmap(bitmap);
            	return;
            	}  
              getCacheFile(url).delete();
            }
            enqueue(url, view, reqWidth, reqHeight, url);
        }
      }
    }
    catch (Exception ex){}
  }
}
