/*
 * Callback that TouchDragListener fires when a touch lifts quickly.
 */
package cn.vellerex.discount.util;

public interface TapListener {
   void onTap();
}
