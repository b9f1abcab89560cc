/*
 * Forwards list item clicks to an OnPositionSelectedListener as column 0 plus the clicked
 * position; the view and row id are ignored.
 */
package cn.vellerex.discount.util;

import android.view.View;
import android.widget.AdapterView;

final class PositionClickListener implements AdapterView.OnItemClickListener {
  private final int column;
  private final OnPositionSelectedListener listener;

  PositionClickListener(OnPositionSelectedListener listener) {
    this.listener = listener;
    this.column = 0;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    listener.onItemSelected(this.column, position);
  }
}
