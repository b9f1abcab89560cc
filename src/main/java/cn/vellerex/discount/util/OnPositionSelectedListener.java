/*
 * Callback that receives a column number and the selected item position.
 */
package cn.vellerex.discount.util;

public interface OnPositionSelectedListener {
  void onItemSelected(int columnNum, int itemPosition);
}
