/*
 * Static image helpers: the cache map shared by ImageLoader and ImageLoadThread, mapping a url to
 * a SoftReference of its Bitmap, and a scaler.
 */
package comm.base.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.HashMap;

/**
 * 类名称：ImageUtil.java<br> 
 * 功能描述：图片处理静态工具类。
 */
public final class ImageUtil {

	private static String TAG = "ImageUtil";

	private static float scaleX = 1;

	private static float scaleY = 1;
	
	public static HashMap cache = new HashMap();

	/**
	 * 缩放bitmap到指定宽高。
	 * 
	 * @param sourceBitmap
	 * @param scaleWidth
	 * @param scaleHeight
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap sourceBitmap, int scaleWidth,
			int scaleHeight) {
		if (sourceBitmap == null) {
			return null;
		}
		// Scales each axis on its own, so aspect ratio is not kept: 200x100 to 100x100 gives
		// widthScale 0.5 and heightScale 1.0.
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();
		// 计算缩放比例
		float widthScale = ((float) scaleWidth) / width;
		float heightScale = ((float) scaleHeight) / height;
		// 画出缩放后的resourcesBitmap
		Matrix matrix = new Matrix();
		matrix.postScale(widthScale, heightScale);
		return Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix,
				true);
	}

}
