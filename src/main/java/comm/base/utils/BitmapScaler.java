/*
 * Resizes a bitmap along one of three paths. When height is 0 it scales to the given width,
 * keeping the aspect ratio, through ImageUtil. When width is under 400 it scales to cover the
 * target and crops the centre to exactly width by height. Otherwise it scales to the width with a
 * Matrix, keeping the aspect ratio.
 */
package comm.base.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapScaler {
	/**
	 * height为0时按宽度等比缩放；width小于400时缩放后居中剪切为width*height；否则按宽度等比缩放
	 * */
	public static Bitmap scaleBitmap(final Bitmap bitmap, final int width, final int height) {
		Bitmap result = null;
		
		/*
		 * 得到缩略图片
		 * */
		if (height == 0) {
			// E.g. an 800x600 source with width 200 gives ratio 0.75 and reqHeight 150.
			final float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
			final int reqHeight = (int) (ratio * width);
			
			result = ImageUtil.scaleBitmap(bitmap, width, reqHeight);
			return result;
		} else if (width < 400) {
			result = fixedScaledBitmap(bitmap, width, height);
		} else {
			result = nonFixedScaledBitmap(bitmap, width);
		}
		
		return result;
	}
	
	private static Bitmap nonFixedScaledBitmap(final Bitmap bitmap, final int width) {
		final int bitW = bitmap.getWidth();
		final int bitH = bitmap.getHeight();
		
		final Matrix transform = new Matrix();
		/*把matrix赋值为scale倍的缩放矩阵*/
		float factor = (float) width / bitW;
		transform.postScale(factor, factor);
		
		//Returns an immutable bitmap from subset of the source bitmap, transformed by the optional matrix. 
		return Bitmap.createBitmap(bitmap, 0, 0, bitW, bitH, transform, true);  
	}
	
	/**
	 * @param bitmap：原始图片
	 * @param width:目标宽度
	 * @param height:目标高度
	 * */
	private static Bitmap fixedScaledBitmap(final Bitmap bitmap, final int width, final int height) {
		if (bitmap == null) {
			return null;
		}
		
		Matrix matrix = new Matrix();
		float scale = 0.0f;
		float scaleX = 1.0f;
		float scaleY = 1.0f;
		float factor = 1.0f;
		
		scale = bitmap.getWidth() < bitmap.getHeight() ? (float) width / bitmap.getWidth() : (float) height / bitmap.getHeight();
		matrix.setScale(scale, scale);
		
		final int bitmapWidth = bitmap.getWidth();
		final int bitmapHeight = bitmap.getHeight();
		
		scaleX = (float) width / bitmapWidth;
		scaleY = (float) height / bitmapHeight;
		
		float bitWHRatio = 1.0f;
		float reqWHRatio = 1.0f;
		bitWHRatio = (float) bitmapWidth / bitmapHeight;
		reqWHRatio = (float) width / height;
		/* 图片比目标更宽时按高度缩放，否则按宽度缩放 */
		if (bitWHRatio > reqWHRatio) {
			factor = scaleY;
		} else {
			factor = scaleX;
		}
		
		// Inside 0.9 to 1.0 both scales are at most 1, so the unscaled source already covers the
		// target and the crop below still fits.
		if (factor < 0.9f || factor > 1.0f) {
			matrix.setScale(factor, factor);
		} else {
			matrix = null;///缩放比例在0.9到1之间时不做缩放
		}
		
		Bitmap scaledBitmap = null;
		if (matrix != null) {
			scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} else {
			scaledBitmap = bitmap;
		}
		
		/*
		* 图片缩放后居中剪切
		*/
		final int xPadding = Math.max(0, scaledBitmap.getWidth() - width);
		final int yPadding = Math.max(0, scaledBitmap.getHeight() - height);
		
		final Bitmap clippedBitmap = Bitmap.createBitmap(scaledBitmap,
				xPadding / 2, yPadding / 2, width, height);
		
		//// 重新剪切，要回收中间图片
		if (clippedBitmap != scaledBitmap) {
			if (scaledBitmap != bitmap) {
				scaledBitmap.recycle();
			}
		}
		
		return clippedBitmap;
	}
}
