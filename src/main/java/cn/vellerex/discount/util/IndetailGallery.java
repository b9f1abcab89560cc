/*
 * A Gallery that turns each fling into a single left or right key press, so a swipe moves one item
 * instead of scrolling by velocity.
 */
package cn.vellerex.discount.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 商品详情Gallery
 * 
 */
public class IndetailGallery extends Gallery {

	public IndetailGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int kEvent;
		// A rightward swipe (end X greater than start X) maps to DPAD_LEFT, the previous item. An
		// equal X counts as rightward key input.
		if (e2.getX() > e1.getX())
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		else
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(kEvent, null);
		return true;
	}

}
