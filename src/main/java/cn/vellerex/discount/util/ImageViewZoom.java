/*
 * Draws a bitmap cropped and scaled by a ZoomState that it observes, redrawing whenever that state
 * notifies. onDraw turns the state's center and zoom into a source rectangle, stretches it over
 * the whole view, and writes offsets and limits back into the state. The zoom math depends on
 * aspectRatio from onLayout.
 */
package cn.vellerex.discount.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * 缩放图片处理类
 */
public class ImageViewZoom extends View implements Observer {

	private ZoomState zoomState;
	private float aspectRatio;

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Bitmap bitmap;
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();

	public ImageViewZoom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setZoomState(final ZoomState zoomState) {
		// Detaches from the previous state so its changes no longer redraw this view. Passing null
		// throws at addObserver.
		if (this.zoomState != null) {
			this.zoomState.deleteObserver(this);
		}
		this.zoomState = zoomState;
		this.zoomState.addObserver(this);
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (bitmap != null && zoomState != null) {
			final int vWidth = getWidth();
			final int vHeight = getHeight();
			final int bWidth = bitmap.getWidth();
			final int bHeight = bitmap.getHeight();

			final float panX = zoomState.getCenterX();
			final float panY = zoomState.getCenterY();
			// Screen pixels per bitmap pixel. With a 400x400 view, an 800x800 bitmap, aspectRatio
			// 1 and zoom 1, zoomX = 400/800 = 0.5. With the center at 0.5, the source then runs
			// from 0 to 800, which is the whole bitmap.
			final float zoomX = zoomState.getScaleX(aspectRatio) * vWidth / bWidth;
			final float zoomY = zoomState.getScaleY(aspectRatio) * vHeight / bHeight;

			// Setup source and destination rectangles
			srcRect.left = (int) (panX * bWidth - vWidth / (zoomX * 2));
			srcRect.top = (int) (panY * bHeight - vHeight / (zoomY * 2));
			srcRect.right = (int) (srcRect.left + vWidth / zoomX);
			srcRect.bottom = (int) (srcRect.top + vHeight / zoomY);
			dstRect.left = 0;
			dstRect.top = 0;
			dstRect.right = getWidth();
			dstRect.bottom = getHeight();
			zoomState.setViewRight(getRight());
			zoomState.setViewBottom(getBottom());

			zoomState.setOffsetX(-srcRect.left);
			zoomState.setOffsetY(-srcRect.top);
			// getRight and getBottom are positions in the parent, not the view's width and height,
			// so these limits change with where the view sits.
			zoomState.setMaxOffsetY(-(bHeight * zoomY - srcRect.top * zoomY - getBottom()));
			zoomState.setMaxOffsetX(-(bWidth * zoomX - srcRect.left * zoomX - getRight()));
			canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (bitmap != null) {
			// An 800x400 bitmap in a 400x400 view gives 2.0. getScaleY then halves the vertical
			// zoom, and both axes end at the same 0.5 scale.
			aspectRatio = (((float) bitmap.getWidth()) / ((float) bitmap.getHeight()))
					/ (((float) getWidth()) / ((float) getHeight()));
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}

}
