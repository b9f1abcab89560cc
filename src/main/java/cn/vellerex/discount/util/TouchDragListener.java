/*
 * Turns touches on a view into pans of a shared ZoomState, and short presses into taps. A down
 * records the time and point; each move scales the finger's travel, may reshape it at offset
 * limits, subtracts it from the center and notifies observers. setup must run before events
 * arrive, because onTouch uses both the state and the callback.
 */
package cn.vellerex.discount.util;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDragListener implements View.OnTouchListener {
    private ZoomState state;
    private float lastY;
    private float lastX;
    private long downTime = 0L;
    private TouchMode mode;
    private TapListener callback;

    public TouchDragListener() {
        this.mode = TouchMode.PAN;
    }

    public final void setup(ZoomState zoomState, TapListener tapListener) {
        this.state = zoomState;
        this.callback = tapListener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int motionEventAction = motionEvent.getAction();
        float curX = motionEvent.getX();
        float curY = motionEvent.getY();
        float diffX;
        float diffY;
        float moveX;
        float moveY;
        switch (motionEventAction) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_UP:
                // Only elapsed time is checked, so a drag ending within 200 ms also counts as a
                // tap.
                if (System.currentTimeMillis() - downTime < 200L) {
                    callback.onTap();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag of 100 px on a 400 px wide view gives 100 / 800 = 0.125.
                diffX = (curX - lastX) / (view.getWidth() * 2);
                diffY = (curY - lastY) / (view.getHeight() * 2);
                // 根据偏移状态调整拖动量，条件始终按原始拖动量判断
                moveX = diffX;
                moveY = diffY;
                if (state.getOffsetX() > 0.0F && diffX > 0.0F && state.getOffsetX() > 0.0F) {
                    // The move is replaced by ten times its square with the opposite sign: diffX
                    // 0.05 becomes -0.025.
                    moveX = -diffX * diffX * 10.0F;
                }

                if (state.getMaxOffsetX() > 0.0F && diffX < 0.0F && state.getMaxOffsetX() > 0.0F) {
                    moveX = diffX * diffX * 10.0F;
                }

                if (state.getOffsetY() > 0.0F && diffY > 0.0F && state.getMaxOffsetY() < 0.0F) {
                    moveY = -diffY * diffY * 10.0F;
                }

                if (state.getMaxOffsetY() > 0.0F && diffY < 0.0F && state.getOffsetY() < 0.0F) {
                    moveY = diffY * diffY * 10.0F;
                }

                state.setCenterX(state.getCenterX() - moveX);
                state.setCenterY(state.getCenterY() - moveY);
                state.notifyObservers();
                lastX = curX;
                lastY = curY;
        }

        // Returning true for every action keeps the rest of the gesture coming to this listener.
        return true;
    }
}
