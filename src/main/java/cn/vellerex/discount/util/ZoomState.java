/*
 * Observable zoom and pan model shared with ImageViewZoom. Only setCenterX and setCenterY mark it
 * changed, and only when the value differs. Observers hear of the change only after a caller also
 * calls notifyObservers. The offset and limit setters never mark it changed, so the view's writes
 * during onDraw do not trigger another redraw.
 */
package cn.vellerex.discount.util;

import java.util.Observable;

/**
 * 缩放处理类
 */
public final class ZoomState extends Observable {

	private float zoomFactor = 1.0f;
	/**
	 * The center is a fraction of the bitmap's width and height, since onDraw multiplies it by
	 * them. 0.5 is the middle, and the default 0 centers the top-left corner.
	 */
	private float centerX;
	private float centerY;
	private float offsetX;
	private float offsetY;
	private float maxOffsetX;
	private float maxOffsetY;
	private float viewRight;
	private float viewBottom;
	private float upperBoundX = 100f;
	private float lowerBoundX = -100f;
	private float upperBoundY = 100f;
	private float lowerBoundY = -100f;

	public final float getOffsetX() {
		return offsetX;
	}

	public final void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public final float getOffsetY() {
		return offsetY;
	}

	public final void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public final float getMaxOffsetX() {
		return maxOffsetX;
	}

	public final void setMaxOffsetX(float maxOffsetX) {
		this.maxOffsetX = maxOffsetX;
	}

	public final float getMaxOffsetY() {
		return maxOffsetY;
	}

	public final void setMaxOffsetY(float maxOffsetY) {
		this.maxOffsetY = maxOffsetY;
	}

	public final float getCenterX() {
		return centerX;
	}

	public final void setViewRight(float viewRight) {
		this.viewRight = viewRight;
	}

	public final float getCenterY() {
		return centerY;
	}

	public final void setViewBottom(float viewBottom) {
		this.viewBottom = viewBottom;
	}

	public final void setCenterX(float centerX) {
		if (centerX != this.centerX) {
			this.centerX = centerX;
			setChanged();
		}
	}

	public final void setCenterY(float centerY) {
		if (centerY != this.centerY) {
			this.centerY = centerY;
			setChanged();
		}
	}

	/**
	 * Taking the smaller value keeps the image fitting; zoom 2 with aspectRatio 2 gives scaleX 2
	 * and scaleY 1.
	 */
	public final float getScaleX(float aspectRatio) {
		return Math.min(zoomFactor, zoomFactor * aspectRatio);
	}

	public final float getScaleY(float aspectRatio) {
		return Math.min(zoomFactor, zoomFactor / aspectRatio);
	}
}
